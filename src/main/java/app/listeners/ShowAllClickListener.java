/*
 * Opens the full list behind a "show all" link, choosing the action from target's runtime type.
 * Movies and series go to AllMoviesActivity and AllSeriesActivity with a title and category false,
 * and home goes to AllMatchActivity. A category screen instead gets a two-column dialog of
 * categories. That dialog is filled by a live database listener, filtered by its search box, and
 * its taps forward to the fragment's category strip.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapter.CategoryAdapter4;
import app.ui.search.CategoryShowListener;
import app.ui.search.ClickAndDismissListener;
import app.ui.search.SearchQueryListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import kotlin.jvm.internal.Intrinsics;
import ma.live.ugeentv.AllMatchActivity;
import ma.live.ugeentv.AllMoviesActivity;
import ma.live.ugeentv.AllSeriesActivity;
import ma.live.ugeentv.R;
import ma.live.ugeentv.tabs.mobile.MoviesFragment;
import ma.live.ugeentv.tabs.mobile.SeriesFragment;
import ma.live.ugeentv.ui.category.CategoryFragment;
import ma.live.ugeentv.ui.home.HomeFragment;

/**
 * The "show all" links of the phone screens. Kind 3 is used by both SeriesFragment and
 * CategoryFragment, so the target's type picks the action: MoviesFragment, SeriesFragment and
 * HomeFragment open their full lists, CategoryFragment the categories dialog.
 */
public final class ShowAllClickListener implements View.OnClickListener {
    public final Object target;

    public ShowAllClickListener(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The last branch has no type test. A target that is none of the three listed types must
        // be a CategoryFragment, or the cast there throws ClassCastException.
        if (target instanceof MoviesFragment) {
            openAllMovies(v);
        } else if (target instanceof SeriesFragment) {
            openAllSeries(v);
        } else if (target instanceof HomeFragment) {
            openAllMatches(v);
        } else {
            showCategoriesDialog(v);
        }
    }

    private void openAllMovies(View v) {
        MoviesFragment fragment = (MoviesFragment) target;
        // Throws at once for a null target, before any Intent is built.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent = new Intent(fragment.requireContext(), AllMoviesActivity.class);
        intent.putExtra("name", "جميع الافلام");
        // Same two extras SearchBottomSheet passes to the TV lists: the screen title and category
        // false, so no category is chosen.
        intent.putExtra("category", false);
        fragment.requireContext().startActivity(intent);
    }

    private void openAllSeries(View v) {
        SeriesFragment fragment = (SeriesFragment) target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent = new Intent(fragment.requireContext(), AllSeriesActivity.class);
        intent.putExtra("name", "جميع المسلسلات");
        intent.putExtra("category", false);
        fragment.requireContext().startActivity(intent);
    }

    private void openAllMatches(View v) {
        HomeFragment fragment = (HomeFragment) target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The matches screen is started with no extras.
        fragment.requireContext().startActivity(new Intent(fragment.requireContext(), AllMatchActivity.class));
    }

    private void showCategoriesDialog(View v) {
        CategoryFragment fragment = (CategoryFragment) target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A tap in the dialog clicks the same row of the category strip, then closes the dialog.
        RecyclerView recyclerViewTabs = fragment.mRecycler;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_show, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Throws if the created dialog has no window.
        Intrinsics.checkNotNull(window);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        RecyclerView showsRecycler = dialogView.findViewById(R.id.RecyclerView);
        // Reset to a new empty list each time the dialog opens.
        fragment.filteredShow = new ArrayList<>();
        showsRecycler.setHasFixedSize(false);
        showsRecycler.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 2));
        // The new list and its adapter are kept on the fragment, because CategoryShowListener and
        // SearchQueryListener below receive only the fragment.
        CategoryAdapter4 adapter = new CategoryAdapter4(fragment.requireContext(), fragment.filteredShow);
        fragment.categoriesAdapterShow = adapter;
        showsRecycler.setAdapter(adapter);
        adapter.mOnItemClickListener = new ClickAndDismissListener(recyclerViewTabs, dialog);
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(fragment.firebasePreferences.categoriesPath());
        // Rows come ordered by their cid child. addValueEventListener delivers the current data
        // first and then every later change.
        reference.orderByChild("cid").addValueEventListener(new CategoryShowListener(fragment));
        dialog.show();
        // Looked up only after show(), because an AlertDialog's content view is installed when it
        // is shown.
        SearchView searchView = dialog.findViewById(R.id.country_search);
        searchView.setOnQueryTextListener(new SearchQueryListener(fragment));
    }
}
