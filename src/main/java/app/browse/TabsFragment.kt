/*
 * Builds a horizontal row of category tabs from the Firebase path given by
 * FirebasePreferences.categoriesPath() and keeps it live while the view exists. onCreateView
 * creates the filtered list, shares it with CategoryAdapter, and attaches a TabShowsListener that
 * refills it on each change. The query and listener are stored so onDestroyView can detach them.
 */
package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryModel
import app.listeners.MultiActionClickListener
import preferences.FirebasePreferences
import ui.adapters.CategoryAdapter
import ui.adapters.CategoryAdapter2
import app.ui.search.DashboardFragment
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.R

class TabsFragment : Fragment() {
    companion object {
        const val defaultTab = 0
    }

    lateinit var mRecycler: RecyclerView
    lateinit var categoryReference: DatabaseReference
    lateinit var categoriesAdapter: CategoryAdapter
    lateinit var filtered: ArrayList<CategoryModel>
    lateinit var firebasePreferences: FirebasePreferences
    /**
     * Not assigned in this class. SearchQueryListener reads it, and AllShowsListener reads it
     * together with filteredShow; reading an unassigned lateinit throws.
     */
    lateinit var categoriesAdapterShow: CategoryAdapter2
    lateinit var filteredShow: ArrayList<CategoryModel>

    lateinit var root: View
    private var tabsQuery: Query? = null
    private var tabsListener: ValueEventListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dashboardViewModel = ViewModelProvider(this).get(DashboardFragment::class.java)

        root = inflater.inflate(R.layout.fragment_tv_smart, container, false)
        firebasePreferences = FirebasePreferences(requireContext())
        // Must exist before the adapter and listener are created, since both hold this same list.
        filtered = ArrayList()
        mRecycler = root.findViewById(R.id.tabsRecycler)
        mRecycler.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        categoriesAdapter = CategoryAdapter(requireContext(), filtered)

        mRecycler.adapter = categoriesAdapter
        val database = FirebaseDatabase.getInstance()
        categoryReference = database.getReference(firebasePreferences.categoriesPath())
        mRecycler.setFocusable(false)
        // also records the ordered Query, so the later removal targets the same query the listener
        // was added to. Ascending cid, with TabShowsListener appending, puts the lowest cid
        // leftmost.
        tabsListener = categoryReference
            .orderByChild("cid").also { tabsQuery = it }
            .addValueEventListener(TabShowsListener(this))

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
        // Detaching stops TabShowsListener from updating the adapter after the view is gone.
        tabsListener?.let { tabsQuery?.removeEventListener(it) }

    }
}
