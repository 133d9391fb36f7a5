/*
 * Runs one of three click actions chosen by kind: opening a Twitter link stored in settings,
 * exiting the app, or showing a grid of shows in a dialog. The dialog path puts a fresh empty list
 * into a new CategoryAdapter2 stored on the TabsFragment. It then attaches a Firebase value
 * listener on the categories path and gives the adapter an item-click listener that receives the
 * tabs recycler and the dialog. Finally it sets a search listener on the dialog's search field,
 * tied to the same fragment.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ui.adapters.CategoryAdapter2;
import app.browse.AllShowsListener;
import app.browse.ItemClickDialogListener;
import app.browse.SearchQueryListener;
import app.browse.TabsFragment;
import preferences.FirebasePreferences;
import favorites.SettingsPreferences;
import ma.live.ugeentv.R;
import ma.live.ugeentv.VpnActivity;
import app.listeners2.MenuBottomSheet;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a MenuBottomSheet for kind 0, a VpnActivity for kind 1 and a TabsFragment otherwise;
     * a mismatch throws ClassCastException at the cast.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                openTwitter(v);
                break;
            case 1:
            exitApp(v);
                break;
            default:
            showShowsDialog(v);
                break;
        }
    }

    private void openTwitter(View v) {
        MenuBottomSheet sheet = (MenuBottomSheet) target;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        // Null means the sheet has not set its preferences yet, and the Kotlin helper throws
        // instead of continuing.
        SettingsPreferences settingsPreferences = sheet.settingsPreferences;
        if (settingsPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsPreferences");
            throw null;
        }

        // The stored value is parsed as a URI exactly as found. When the key is unset, the default
        // "false" is parsed instead, which has no scheme, so nothing is opened.
        String twitter = String.valueOf(settingsPreferences.sharedPreferences.getString("twitter", "false"));
        if (Uri.parse(twitter).getScheme() == null) return;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(twitter));
        sheet.startActivity(intent);
    }

    private void exitApp(View v) {
        VpnActivity activity = (VpnActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The task is sent to the back before the process ends; the throw after System.exit exists
        // only for the compiler, since exit never returns normally.
        activity.moveTaskToBack(true);
        System.exit(-1);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    private void showShowsDialog(View v) {
        TabsFragment fragment = (TabsFragment) target;
        int defaultTab = TabsFragment.defaultTab;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View root = fragment.root;
        RecyclerView recyclerViewTabs;
        if (root != null) {
            // The tabs recycler is looked up before the dialog is built because the item-click
            // listener attached later needs it.
            recyclerViewTabs = (RecyclerView) root.findViewById(R.id.tabsRecycler);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }

        Context context = fragment.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = fragment.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_show, (ViewGroup)null);
        Intrinsics.checkNotNullExpressionValue(dialogView, "layoutInflater.inflate(R.layout.dialog_show, null)");
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "alertDialog.create()");
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        RecyclerView showsRecycler = (RecyclerView)dialogView.findViewById(R.id.RecyclerView);
        // A new empty list is created each time the dialog opens, so the adapter starts with no
        // items; AllShowsListener, given the fragment, runs once the database responds.
        fragment.filteredShow = new ArrayList();
        showsRecycler.setHasFixedSize(false);
        Context requiredContext = fragment.requireContext();
        // Two columns per row.
        showsRecycler.setLayoutManager(new GridLayoutManager(requiredContext, 2));
        requiredContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requiredContext, "requireContext()");
        ArrayList filteredShow = fragment.filteredShow;
        if (filteredShow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filteredShow");
            throw null;
        }

        CategoryAdapter2 adapter = new CategoryAdapter2(requiredContext, filteredShow);
        fragment.categoriesAdapterShow = adapter;
        showsRecycler.setAdapter((RecyclerView.Adapter)adapter);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        FirebasePreferences firebasePreferences = fragment.firebasePreferences;
        if (firebasePreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebasePreferences");
            throw null;
        }

        // The database path comes from FirebasePreferences, and results are ordered by each
        // child's cid value.
        DatabaseReference reference = database.getReference(firebasePreferences.categoriesPath());
        fragment.getClass();
        CategoryAdapter2 categoriesAdapterShow = fragment.categoriesAdapterShow;
        if (categoriesAdapterShow != null) {
            categoriesAdapterShow.mOnItemClickListener = new ItemClickDialogListener(recyclerViewTabs, dialog);
            // addValueEventListener stays attached after the first result and fires again on every
            // change, and each opening of the dialog attaches one more.
            reference.orderByChild("cid").addValueEventListener(new AllShowsListener(fragment));
            dialog.show();
            // The search field is looked up on the shown dialog, and its query listener receives
            // the fragment rather than the adapter.
            SearchView searchView = (SearchView)dialog.findViewById(R.id.country_search);
            searchView.setOnQueryTextListener(new SearchQueryListener(fragment));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapterShow");
            throw null;
        }
    }
}
