/*
 * Handles taps on menu items by casting target to the type the kind implies and acting on it.
 * Kinds 5 and the default dismiss a sheet; kind 6 stores the smart TV mode and restarts the splash
 * screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.listeners2.MenuBottomSheet;
import kotlin.jvm.internal.Intrinsics;
import ma.live.ugeentv.SplashActivity;

/**
 * kind picks the action and target's type: 5 dismisses the phone MenuSheet, 6 restarts a
 * SplashActivity in Smart TV mode, any other dismisses the TV MenuBottomSheet.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and so the type target must have. For example, 5 needs a
     * MenuSheet, and 0 or any other unlisted value needs a MenuBottomSheet.
     */
    public final int kind;
    public final Object target;

    public ItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
                dismissMenu(v);
                break;
            case 6:
                restartInSmartTvMode(v);
                break;
            default:
                dismissTvMenu(v);
        }
    }

    private void dismissMenu(View v) {
        // A target of another type makes this cast throw ClassCastException. A null target passes
        // the cast and is caught by the check below.
        MenuSheet menuSheet = (MenuSheet) target;
        Intrinsics.checkNotNullParameter(menuSheet, "this$0");
        menuSheet.dismiss();
    }

    private void restartInSmartTvMode(View v) {
        SplashActivity activity = (SplashActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The mode is saved before the restart so the new SplashActivity reads "smarttv".
        activity.getModePreferences().setMode("smarttv");
        // finish() only marks the activity as finishing, so it can still start the new
        // SplashActivity on the next line.
        activity.finish();
        activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
    }

    private void dismissTvMenu(View v) {
        MenuBottomSheet menuSheet = (MenuBottomSheet) target;
        Intrinsics.checkNotNullParameter(menuSheet, "this$0");
        menuSheet.dismiss();
    }
}
