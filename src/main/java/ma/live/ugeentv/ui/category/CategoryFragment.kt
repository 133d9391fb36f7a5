/*
 * Shows categories from the Firebase categories path, ordered by cid, in a horizontal strip inside
 * the fragment's view, with a showAll text whose taps go to ShowAllClickListener. The database
 * listener is bound to the view's lifetime, not the fragment's. onCreateView registers a
 * CategoryDataListener that holds this fragment. onDestroyView removes it through the stored query
 * and listener pair.
 */
package ma.live.ugeentv.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CategoryAdapter
import app.ui.adapter.CategoryAdapter4
import app.ui.search.CategoryDataListener
import app.ui.search.DashboardFragment
import app.model.CategoryModel
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import app.listeners.ShowAllClickListener
import ma.live.ugeentv.R
import preferences.FirebasePreferences
import java.util.ArrayList
import java.util.LinkedHashMap

class CategoryFragment : Fragment() {

    lateinit var mRecycler: RecyclerView
    lateinit var root: View
    lateinit var firebasePreferences: FirebasePreferences
    var categories: ArrayList<Any?>? = null
    lateinit var filtered: ArrayList<CategoryModel>
    lateinit var filteredShow: ArrayList<CategoryModel>
    /**
     * Null until onCreateView registers the query, which lets onDestroyView skip the removal when
     * nothing was added.
     */
    private var categoriesQuery: Query? = null
    private var categoriesListener: ValueEventListener? = null
    private val cache: MutableMap<Any?, Any?> = LinkedHashMap()
    lateinit var categoriesAdapter: CategoryAdapter
    lateinit var categoriesAdapterShow: CategoryAdapter4

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dashboardViewModel =
            ViewModelProvider(this).get(DashboardFragment::class.java)
        root = inflater.inflate(R.layout.fragment_category, container, false)
        //firebase
        firebasePreferences = FirebasePreferences(requireContext())
        //the recyclerView
        filtered = ArrayList()
        mRecycler = root.findViewById(R.id.tabsRecycler)
        mRecycler.setHasFixedSize(false)
        // Horizontal and not reversed, so the first category in the adapter sits at the start
        // edge.
        val manager: LinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRecycler.setLayoutManager(manager)
        categoriesAdapter = CategoryAdapter(requireContext(), filtered)
        mRecycler.setAdapter(categoriesAdapter)

        //fetching data
        val databaseReference = FirebaseDatabase.getInstance().getReference(
            firebasePreferences!!.categoriesPath())
        val query = databaseReference.orderByChild("cid")
        categoriesQuery = query
        // A fragment kept on the back stack can lose and rebuild its view, so onCreateView may run
        // several times; each run adds a new listener here, and the removal in onDestroyView keeps
        // only one attached at a time.
        categoriesListener = query.addValueEventListener(CategoryDataListener(this))
        val showAll: TextView = root.findViewById(R.id.showAll)
        // Both the fragment itself and the constant 3 are given to the listener that handles taps
        // on showAll.
        showAll.setOnClickListener(ShowAllClickListener(this, 3))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
        // This runs after super.onDestroyView and only when both fields hold values.
        categoriesListener?.let { categoriesQuery?.removeEventListener(it) }
    }
    companion object {
        private const val defaultPosition = 0
    }
}
