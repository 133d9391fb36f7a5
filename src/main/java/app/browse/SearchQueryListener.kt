/*
 * Sends each change in the search text to the filter of TabsFragment's categoriesAdapterShow, so
 * the list updates as the user types.
 */
package app.browse

import androidx.appcompat.widget.SearchView
import ui.adapters.CategoryAdapter2

class SearchQueryListener(val fragment: TabsFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String) = false

    override fun onQueryTextChange(newText: String): Boolean {
        val filter = fragment.categoriesAdapterShow.filter
        filter.filter(newText)
        return false
    }
}
