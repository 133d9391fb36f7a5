/*
 * Fills the home screen's upcoming-match list from a Retrofit response. Each received match is
 * appended to HomeFragment.Matchesdata, which is then filtered for matchLive "0" and sorted by
 * matchTime into Postdata. A new MatchAdapter over Postdata, given the shimmer container, is set
 * on matchesRecycler with a vertical layout, and the page scrolls back to the top.
 */
package home

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MatchModel
import app.ui.adapter.MatchAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ma.live.ugeentv.R
import ma.live.ugeentv.ui.home.HomeFragment
import android.view.View

internal class MatchesCallback(private val fragment: HomeFragment) : Callback<List<MatchModel>> {
    override fun onFailure(call: Call<List<MatchModel>>, t: Throwable) {}

    /**
     * Callback.onResponse interface method:
     * Update Matches Section.
     */
    override fun onResponse(call: Call<List<MatchModel>>, response: Response<List<MatchModel>>) {
        // Nothing happens for a null body; an empty list leaves the recycler as it was.
        response.body()?.let {
            for (i in it.indices) {
                try {
                    fragment.Matchesdata.add(response.body()!![i])  // update matches array
                    // The filter runs over every match accumulated so far, so with flags "0", "1",
                    // "0" the final list holds two matches.
                    fragment.Postdata = fragment.Matchesdata.filter { o -> o.matchLive == "0" } as MutableList<MatchModel>

                    // sort matches
                    fragment.Postdata.sortBy { o -> o.matchTime }
                    val container =
                        fragment.root.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                    fragment.matchAdapter = MatchAdapter(
                        fragment.requireContext(),
                        fragment.Postdata,
                        container
                    )  // initialise matches adapter
                    fragment.matchesRecycler.setAdapter(fragment.matchAdapter)  // set matches adapter
                    fragment.matchesRecycler.setLayoutManager(
                        LinearLayoutManager(
                            fragment.requireContext(),
                            RecyclerView.VERTICAL,
                            false
                        )
                    )  // set matches recycler layout
                    fragment.matchAdapter.notifyDataSetChanged()  // notify data changed
                    val mScrollView = fragment.root.findViewById<NestedScrollView>(R.id.adil)
                    mScrollView.fullScroll(View.FOCUS_UP) // scroll to up page
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }
}
