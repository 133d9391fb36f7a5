package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ma.live.ugeentv.SmartActivity;

/**
 * Dialog button handler that opens the stored URL in whatever app handles ACTION_VIEW. The pressed
 * button is ignored.
 */
public final class SmartUrlDialogListener  implements DialogInterface.OnClickListener {
    public final SmartActivity activity;
    public final String url;

    public SmartUrlDialogListener(SmartActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.activity;
        String url = this.url;
        int defaultTabIndex = SmartActivity.DEFAULT_TAB_INDEX;
        rd.j_2.f(context, "this$0");
        rd.j_2.f(url, "$url");
        Intent myBrowser = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate the string; the receiving app decides what it opens.
        myBrowser.setData(Uri.parse(url));
        context.startActivity(myBrowser);
    }
}
