/*
 * Receives the match list from a Retrofit call and merges it into the activity's list. The list
 * keeps matches from earlier responses, which are sorted together with the new ones.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.MatchesCallback.MatchTimeComparator
import app.model.MatchModel
import app.ui.adapter.MatchAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import ma.live.ugeentv.AllMatchActivity
import ma.live.ugeentv.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills AllMatchActivity's Matchesdata from the match API, kept sorted by matchTime, and sets a
 * new MatchAdapter over it after each added match.
 */
class AllMatchesCallback(@JvmField val activity: AllMatchActivity) : Callback<List<MatchModel>> {

   override fun onResponse(call: Call<List<MatchModel>>, response: Response<List<MatchModel>>) {
      // A null body, as Retrofit gives for an unsuccessful response, leaves the list unchanged.
      if (response.body() != null) {
         // Trace with three matches: three appends, a sort after the second and third, and three
         // adapters set. The last adapter sees all matches in time order.
         var i = 0
         val size = response.body()!!.size
         while (i < size) {
            activity.Matchesdata.add(response.body()!![i])
            // A single element needs no sort.
            if (activity.Matchesdata.size > 1) {
               activity.Matchesdata.sortWith(MatchTimeComparator())
            }
            val shimmerFrameLayout = activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            activity.matchAdapter = MatchAdapter(activity, activity.Matchesdata, shimmerFrameLayout)
            activity.matchesRecycler.adapter = activity.matchAdapter
            activity.matchesRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            activity.matchAdapter.notifyDataSetChanged()
            i++
         }
      }
   }

   /**
    * Failures are ignored, and the list keeps whatever it held before.
    */
   override fun onFailure(call: Call<List<MatchModel>>, t: Throwable) {}
}
