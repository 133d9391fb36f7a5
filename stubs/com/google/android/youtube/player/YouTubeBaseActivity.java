package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the base activity of the YouTube Android Player API (not served here), which hosts
 * YouTubePlayerViews; the stand-in view needs nothing from its activity, so this is a plain
 * Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
