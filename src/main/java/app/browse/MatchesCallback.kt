/*
 * Handles the Retrofit response of the match API for MatchesFragment. Each returned match is
 * appended to the fragment's Matchesdata, which is kept ordered by matchTime, and a MatchAdapter
 * with a two-column grid is attached to matchesRecycler. Failures are ignored, so the list stays
 * as it was.
 */
package app.browse

import app.ui.adapter.MatchAdapter
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import ma.live.ugeentv.R
import app.model.MatchModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Comparator

class MatchesCallback(@JvmField val fragment: MatchesFragment) : Callback<List<MatchModel>?> {

   // the list is resorted and the adapter rebuilt after each added match
   override fun onResponse(call: Call<List<MatchModel>?>, response: Response<List<MatchModel>?>) {
      // A response that arrives after the screen's views are gone has nothing to fill.
      if (fragment.view == null) return
      // A null body, as Retrofit returns for an unsuccessful response, adds nothing.
      if (response.body() != null) {
         var i = 0
         val size = response.body()!!.size
         while (i < size) {
            fragment.Matchesdata.add(response.body()!![i])
            if (fragment.Matchesdata.size > 1) {
               fragment.Matchesdata.sortWith(MatchTimeComparator())
            }
            val root: View = fragment.root
            val shimmerFrameLayout = root.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout
            fragment.matchAdapter = MatchAdapter(fragment.requireContext(), fragment.Matchesdata, shimmerFrameLayout)
            fragment.matchesRecycler.adapter = fragment.matchAdapter
            fragment.matchesRecycler.layoutManager = GridLayoutManager(fragment.context, 2)
            fragment.matchAdapter.notifyDataSetChanged()
            i++
         }
      }
   }

   override fun onFailure(call: Call<List<MatchModel>?>, t: Throwable) {}
   class MatchTimeComparator : Comparator<MatchModel> {
      override fun compare(m1: MatchModel, m2: MatchModel): Int {
         // compareValues places a null matchTime before any non-null one, so matches without a
         // time sort first.
         return compareValues(m1.matchTime, m2.matchTime)
      }
   }
}
