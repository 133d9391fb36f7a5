package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the player view of the YouTube Android Player API (not served here): initialize
 * answers on the main looper, with a LocalYouTubePlayer when the developer key is not empty and
 * with DEVELOPER_KEY_INVALID when it is. getPlayer() gives the player (for tests).
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private LocalYouTubePlayer player;

    /** The layouts' constructor. */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        // Any context is accepted here, unlike the library's view, which throws unless its context
        // is a YouTubeBaseActivity.
        super(context, attrs);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (developerKey == null || developerKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    player = new LocalYouTubePlayer();
                    listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
                }
            }
        });
    }

    /** The player given by the last successful initialize, or null. */
    public LocalYouTubePlayer getPlayer() {
        return player;
    }
}
