package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.g0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.Category
import app.listeners.MultiActionClickListener
import app.preferences.FirebasePreferences
import ui.adapters.CategoryAdapter
import ui.adapters.CategoryAdapter2
import app.ui.search.DashboardFragment
import g9.f_2
import g9.i_2
import ma.live.ugeentv.R

class TabsFragment : Fragment() {
    companion object {
        const val defaultTab = 0
    }

    lateinit var mRecycler: RecyclerView
    lateinit var categoryReference: f_2
    lateinit var categoriesAdapter: CategoryAdapter
    lateinit var filtered: ArrayList<Category>
    lateinit var firebasePreferences: FirebasePreferences
    lateinit var categoriesAdapterShow: CategoryAdapter2
    /**
     * Neither this nor categoriesAdapterShow is assigned in onCreateView. AllShowsListener and
     * SearchQueryListener read them, and reading a lateinit before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filteredShow: ArrayList<Category>

    lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dashboardFragment = g0_2(this).a(DashboardFragment::class.java)

        root = inflater.inflate(R.layout.fragment_tv_smart, container, false)
        firebasePreferences = FirebasePreferences(requireContext())
        // filtered must exist before CategoryAdapter is built on it and before TabShowsListener
        // adds to it.
        filtered = ArrayList()
        mRecycler = root.findViewById(R.id.tabsRecycler)
        mRecycler.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        categoriesAdapter = CategoryAdapter(requireContext(), filtered)

        mRecycler.adapter = categoriesAdapter
        val database = i_2.a()
        categoryReference = database.c(firebasePreferences.categoryKey())
        mRecycler.setFocusable(false)
        // TabShowsListener uses filtered and categoriesAdapter, which are both assigned above.
        categoryReference
            .e("cid")
            .a(TabShowsListener(this))

        root.findViewById<TextView>(R.id.showAll).setOnClickListener(
            MultiActionClickListener(
                this,
                2
            )
        )


        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
