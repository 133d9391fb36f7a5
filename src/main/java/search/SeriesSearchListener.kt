/*
 * Switches the series screen between its browse sections and its search results as the query text
 * changes, and hands each new text to the fragment's adapter filter.
 */
package search

import app.ui.adapter.FilterableCardAdapter2
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import ma.live.ugeentv.R
import ma.live.ugeentv.tabs.mobile.SeriesFragment

class SeriesSearchListener(@JvmField val fragment: SeriesFragment) : SearchView.OnQueryTextListener {
   override fun onQueryTextChange(newText: String): Boolean {
      val boxNews: LinearLayout = fragment.root.findViewById<View>(R.id.boxNews) as LinearLayout
      val boxTopPlayedMovies: LinearLayout = fragment.root.findViewById<View>(R.id.boxPopular) as LinearLayout
      val boxTopWatchedMovies: LinearLayout = fragment.root.findViewById<View>(R.id.boxCategory) as LinearLayout
      val boxTopMoviesByFilter: LinearLayout = fragment.root.findViewById<View>(R.id.boxSearch) as LinearLayout
      // Clearing the text back to "" shows the news, popular and category boxes again and hides
      // boxSearch, while typing "a" hides those three and shows boxSearch.
      if (newText == "") {
         boxNews.visibility = View.VISIBLE
         boxTopPlayedMovies.visibility = View.VISIBLE
         boxTopWatchedMovies.visibility = View.VISIBLE
         boxTopMoviesByFilter.visibility = View.GONE
      } else {
         boxNews.visibility = View.GONE
         boxTopPlayedMovies.visibility = View.GONE
         boxTopWatchedMovies.visibility = View.GONE
         boxTopMoviesByFilter.visibility = View.VISIBLE
      }
      // The filter is applied on every change, the empty text included.
      fragment.moviesAdapter.filter.filter(newText)
      // Both callbacks return false, so the SearchView keeps its default handling.
      return false
   }

   override fun onQueryTextSubmit(query: String): Boolean {
      return false
   }

}
