/*
 * Runnable that leaves the splash screen, opening MainActivity when toMain is true and
 * SmartActivity otherwise.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

import ma.live.ugeentv.MainActivity;
import ma.live.ugeentv.SmartActivity;
import ma.live.ugeentv.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SplashNavigationTask implements Runnable {
    public final SplashActivity activity;
    public final boolean toMain;

    public SplashNavigationTask(SplashActivity activity, boolean toMain) {
        this.activity = activity;
        this.toMain = toMain;
    }

    @Override
    public final void run() {
        boolean toMain = this.toMain;
        SplashActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (toMain) {
            activity.startActivity(new Intent((Context) activity, MainActivity.class));
            // Finishing after starting the next screen removes the splash screen from the back
            // stack, so Back does not return to it.
            activity.finish();
        } else {
            activity.startActivity(new Intent((Context) activity, SmartActivity.class));
            activity.finish();
        }

    }
}
