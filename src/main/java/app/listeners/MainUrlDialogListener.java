package app.listeners;

import android.content.DialogInterface;

import ma.live.ugeentv.MainActivity;
import ma.live.ugeentv.utils.FavoriteDatabase;

/**
 * Dialog button handler that passes the stored URL to MainActivity.openUrl. The pressed button is
 * ignored.
 */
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
        rd.j_2.f(activity, "this$0");
        rd.j_2.f(url, "$url");
        activity.openUrl(url);
    }
}
