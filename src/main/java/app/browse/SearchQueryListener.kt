package app.browse

import androidx.appcompat.widget.SearchView
import ui.adapters.CategoryAdapter2

class SearchQueryListener(val fragment: TabsFragment) : SearchView.m_2 {
    override fun b(query: String) {}

    /**
     * A new filter is built on every call, and false is always returned.
     */
    override fun a(newText: String): Boolean {
        val filter = CategoryAdapter2.CategoryFilter(fragment.categoriesAdapterShow)
        filter.filter(newText)
        return false
    }
}
