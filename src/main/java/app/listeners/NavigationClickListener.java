/*
 * Handles clicks for three actions chosen by kind, each casting target to the type it needs. Two
 * actions open a movies list screen, one from the phone menu and one from the TV menu, with
 * identical extras. The third saves phone mode and restarts the splash screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ma.live.ugeentv.AllMoviesActivity;
import ma.live.ugeentv.SplashActivity;
import ma.live.ugeentv.tv.MoviesActivity;
import app.listeners2.MenuBottomSheet;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the action and target's type: 0 MenuSheet, 1 SplashActivity, any other the TV
 * MenuBottomSheet.
 */
public final class NavigationClickListener  implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                openAllMovies(v);
                break;
            case 1:
                restartInPhoneMode(v);
                break;
            default:
                openTvMovies(v);
        }
    }

    private void openAllMovies(View v) {
        MenuSheet menuSheet = (MenuSheet) target;
        Intrinsics.checkNotNullParameter(menuSheet, "this$0");
        Intent intent = new Intent((Context)menuSheet.requireContext(), AllMoviesActivity.class);
        intent.putExtra("name", "جميع الافلام");
        // openTvMovies sends the same name and category extras, so both movie screens receive
        // matching input.
        intent.putExtra("category", false);
        menuSheet.requireContext().startActivity(intent);
    }

    private void restartInPhoneMode(View v) {
        SplashActivity activity = (SplashActivity) target;
        int defaultMode = SplashActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The mode is saved before the restart so the new SplashActivity can read phone mode when
        // it starts.
        activity.getModePreferences().setMode("phone");
        // finish only schedules this activity to close, so startActivity on the next line still
        // runs; the intent's source is the application context.
        activity.finish();
        activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
    }

    private void openTvMovies(View v) {
        MenuBottomSheet menuSheet = (MenuBottomSheet) target;
        Intrinsics.checkNotNullParameter(menuSheet, "this$0");
        Intent intent = new Intent((Context)menuSheet.requireContext(), MoviesActivity.class);
        intent.putExtra("name", "جميع الافلام");
        intent.putExtra("category", false);
        menuSheet.requireContext().startActivity(intent);
    }
}
