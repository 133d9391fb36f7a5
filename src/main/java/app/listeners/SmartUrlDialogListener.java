/*
 * Dialog button handler that opens the URL it was built with in any app that handles an
 * ACTION_VIEW intent, whichever button was pressed.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ma.live.ugeentv.SmartActivity;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intent myBrowser = new Intent(Intent.ACTION_VIEW);
        myBrowser.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException if no installed app can view the parsed
        // URI, and nothing here catches it.
        context.startActivity(myBrowser);
    }
}
