/*
 * Handles clicks for three menu actions chosen by the kind passed to the constructor. Each action
 * casts the shared target to the type it needs. One action dismisses a dialog, and the other two
 * open a series list screen with the same extras, one from the phone menu and one from the TV
 * menu.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ma.live.ugeentv.AllSeriesActivity;
import ma.live.ugeentv.tv.SeriesActivity;
import app.listeners2.MenuBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind: a BottomSheetDialog for 0, a MenuSheet for 1 and a
     * MenuBottomSheet otherwise, or the cast throws ClassCastException.
     */
    public final Object target;

    public CategoryClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // 0 dismisses a bottom-sheet dialog, 1 opens AllSeriesActivity from a MenuSheet, and any
        // other value opens SeriesActivity from the TV MenuBottomSheet.
        switch (kind) {
            case 0:
                dismissDialog(v);
                break;
            case 1:
            openAllSeries(v);
                break;
            default:
            openTvSeries(v);
        }
    }

    private void dismissDialog(View v) {
        BottomSheetDialog dialog = (BottomSheetDialog) target;
        int defaultFlag = EpisodesBottomSheet.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialog.dismiss();
    }

    private void openAllSeries(View v) {
        MenuSheet menuSheet = (MenuSheet) target;
        Intrinsics.checkNotNullParameter(menuSheet, "this$0");
        // requireContext throws IllegalStateException if the sheet is no longer attached, so a
        // click after detaching fails here.
        Intent intent = new Intent((Context)menuSheet.requireContext(), AllSeriesActivity.class);
        intent.putExtra("name", "جميع المسلسلات");
        // openTvSeries sends the same name and category extras, so both series screens receive
        // matching input.
        intent.putExtra("category", false);
        menuSheet.requireContext().startActivity(intent);
    }

    private void openTvSeries(View v) {
        MenuBottomSheet menuSheet = (MenuBottomSheet) target;
        Intrinsics.checkNotNullParameter(menuSheet, "this$0");
        Intent intent = new Intent((Context)menuSheet.requireContext(), SeriesActivity.class);
        intent.putExtra("name", "جميع المسلسلات");
        intent.putExtra("category", false);
        menuSheet.requireContext().startActivity(intent);
    }
}
