package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the initialisation results of the YouTube Android Player API (not served here):
 * the only failure the stand-in player view gives is an empty developer key, which the user cannot
 * fix.
 */
public enum YouTubeInitializationResult {
    /**
     * The only value here; the library's enum also has SUCCESS and failures such as
     * SERVICE_MISSING.
     */
    DEVELOPER_KEY_INVALID(false);

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    /** A dialog naming the error; requestCode is the code a recovery would report back with. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player: " + name() + " (" + requestCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
