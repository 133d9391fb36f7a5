/*
 * Fills the home screen's live-match row from a Retrofit list of matches. Each received match is
 * appended to HomeFragment.Livedata. The list is then filtered for matchLive "1", sorted by
 * matchTime and shown in a new horizontal adapter on liveRecycler, and the liveMatches section is
 * hidden when nothing is live.
 */
package home

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MatchModel
import app.ui.adapter.LiveMatchAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ma.live.ugeentv.R
import ma.live.ugeentv.ui.home.HomeFragment
import android.view.View
import android.widget.LinearLayout

internal class LiveCallback(private val fragment: HomeFragment) : Callback<List<MatchModel>> {

    override fun onFailure(call: Call<List<MatchModel>>, t: Throwable) {}

    /**
     * Callback.onResponse interface method:
     * Update Live Section.
     */
    override fun onResponse(call: Call<List<MatchModel>>, response: Response<List<MatchModel>>) {
        // A null body, which Retrofit gives for unsuccessful responses, skips everything. An empty
        // list runs no iteration, so the section's visibility is left as it was.
        response.body()?.let {
            for (i in it.indices) {
                try {
                    fragment.Livedata.add(response.body()!![i])  // update matches array
                    // The whole accumulated Livedata is filtered again on each iteration, so the
                    // last pass decides what is shown. For example, with flags "1", "0", "1" the
                    // row ends with two matches and is visible.
                    fragment.PostdataLIVE = fragment.Livedata.filter { o -> o.matchLive == "1" } as MutableList<MatchModel> // filter matches

                    // sort matches
                    fragment.PostdataLIVE.sortBy { o -> o.matchTime }
                    val layout =
                        fragment.root.findViewById<LinearLayout>(R.id.liveMatches)
                    if (fragment.PostdataLIVE.size == 0) {
                        layout.visibility = View.GONE
                    } else {
                        layout.visibility = View.VISIBLE
                    }
                    fragment.matchLiveAdapter = LiveMatchAdapter(
                        fragment.requireContext(),
                        fragment.PostdataLIVE
                    )  // initialise matches adapter
                    fragment.liveRecycler.setAdapter(fragment.matchLiveAdapter)  // set matches adapter
                    fragment.liveRecycler.setLayoutManager(
                        LinearLayoutManager(
                            fragment.getContext(),
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    )  // set matches recycler layout
                    fragment.matchLiveAdapter.notifyDataSetChanged()  // notify data changed
                    val mScrollView = fragment.root.findViewById<NestedScrollView>(R.id.adil)
                    mScrollView.fullScroll(View.FOCUS_UP)
                } catch (e: Exception) {
                    print(e.message)
                }
            }
        }
    }
}
