/*
 * Filters the category show adapter on each change of search text.
 */
package app.ui.search

import androidx.appcompat.widget.SearchView
import app.ui.adapter.CategoryAdapter4
import ma.live.ugeentv.ui.category.CategoryFragment

class SearchQueryListener(private val fragment: CategoryFragment) : SearchView.OnQueryTextListener {

    /**
     * Returning false leaves submit to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String) = false
    override fun onQueryTextChange(newText: String): Boolean {
        // Android's Filter works off the main thread and updates the adapter afterwards.
        fragment.categoriesAdapterShow.filter.filter(newText)
        return false
    }
}
