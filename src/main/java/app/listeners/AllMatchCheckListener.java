/*
 * Switches the all-matches list between a live-only view and a fresh fetch of every match when a
 * toggle changes. Checking builds a filtered list into the activity's Postdata, wraps it in a new
 * MatchAdapter and attaches that adapter to the activity's recycler. Unchecking clears the
 * activity's match list, hides the no-favorite view and enqueues a network request whose
 * AllMatchesCallback receives the results. Each branch catches and discards any exception raised
 * inside it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import api.ServiceFactory;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import ma.live.ugeentv.AllMatchActivity;
import ma.live.ugeentv.R;
import app.ui.adapter.MatchAdapter;
import app.model.MatchModel;

public final class AllMatchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AllMatchActivity activity;

    public AllMatchCheckListener(AllMatchActivity activity) {
        this.activity = activity;
    }

    // Checked: show only live matches. Unchecked: reload all matches from the API.
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AllMatchActivity activity = this.activity;
        int defaultValue = AllMatchActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (isChecked) {
            try {
                Iterable<MatchModel> matches = activity.getMatchesdata();
                ArrayList<MatchModel> liveMatches = new ArrayList<>();
                for (MatchModel match : matches) {
                    // Keeps only matches whose live flag equals the string "1"; areEqual is
                    // null-safe, so a match with no flag is dropped rather than throwing.
                    if (Intrinsics.areEqual(match.getMatchLive(), "1")) {
                        liveMatches.add(match);
                    }
                }
                activity.Postdata = liveMatches;
                View view = activity.findViewById(R.id.shimmer_view_container);
                Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.shimmer_view_container)");
                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) view;
                List<MatchModel> postdata = activity.Postdata;
                if (postdata == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("Postdata");
                    throw null;
                }
                // A new adapter is built on every check instead of updating the old one, and it is
                // given the shimmer container found above.
                activity.matchAdapter = new MatchAdapter(activity, postdata, shimmerLayout);
                RecyclerView matchesRecycler = activity.matchesRecycler;
                if (matchesRecycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("matchesRecycler");
                    throw null;
                }
                matchesRecycler.setAdapter((RecyclerView.Adapter) activity.getMatchAdapter());
                activity.getMatchAdapter().notifyDataSetChanged();
            } catch (Exception exception) {
                exception.toString();
            }
        } else {
            try {
                RelativeLayout noFavorite = activity.findViewById(R.id.noFavorite);
                // The list is emptied before the asynchronous response arrives, so the notify
                // below runs before any fetched data exists.
                activity.getMatchesdata().clear();
                noFavorite.setVisibility(View.GONE);
                // The callback is cast through the raw Callback type to fit the call's element
                // type; the results are handled outside this method.
                ServiceFactory.createService().fetchItems()
                        .enqueue((Callback<List<MatchModel>>) (Callback) new AllMatchesCallback(activity));
                activity.getMatchAdapter().notifyDataSetChanged();
            } catch (Exception exception) {
                exception.toString();
            }
        }
    }
}
