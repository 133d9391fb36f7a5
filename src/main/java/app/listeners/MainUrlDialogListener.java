/*
 * Dialog button handler that passes the URL it was built with to MainActivity.openUrl.
 */
package app.listeners;

import android.content.DialogInterface;

import ma.live.ugeentv.MainActivity;
import ma.live.ugeentv.utils.FavoriteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class MainUrlDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public MainUrlDialogListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        String url = this.url;
        FavoriteDatabase database = MainActivity.database;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        // The which argument is ignored, so any button of a dialog wired to this listener opens
        // the URL.
        activity.openUrl(url);
    }
}
