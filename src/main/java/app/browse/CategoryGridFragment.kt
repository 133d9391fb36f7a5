/*
 * Shows movie categories from a Firebase path in a two-column grid that stays in sync while the
 * view exists. onCreateView creates categoryList, hands that same list to
 * CategoryDialogListAdapter, and attaches a CategoryListener that rewrites the list in place and
 * notifies the adapter on each change. The query and listener are kept so onDestroyView can detach
 * them.
 */
package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryMoviesModel
import preferences.FirebasePreferences
import ui.adapters.CategoryDialogListAdapter
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.R

class CategoryGridFragment : Fragment() {
    lateinit var root: View
    lateinit var categoryMoviesAdapter: CategoryDialogListAdapter
    lateinit var categoryRecyclerView: RecyclerView
    /**
     * Shared by the adapter and CategoryListener, which edits it in place.
     */
    lateinit var categoryList: MutableList<CategoryMoviesModel>
    lateinit var firebasePreferences: FirebasePreferences
    private var gridQuery: Query? = null
    private var gridListener: ValueEventListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_serie_smart, container, false)
        firebasePreferences = FirebasePreferences(requireContext())
        categoryList = ArrayList()
        //View Category Recycler
        categoryRecyclerView = root.findViewById(R.id.recylerCategory)
        categoryRecyclerView.setHasFixedSize(false)
        val linearLayoutManager = GridLayoutManager(requireContext(), 2)
        categoryRecyclerView.layoutManager = linearLayoutManager
        // Create Movie Categories Adapter

        val recyclerViewAdapter = CategoryDialogListAdapter(requireContext(), categoryList)
        categoryMoviesAdapter = recyclerViewAdapter
        categoryRecyclerView.adapter = recyclerViewAdapter


        val database = FirebaseDatabase.getInstance()
        // The database path is the preference stored under "c7"; if that key is unset, the string
        // "true" itself is used as the path.
        val date = firebasePreferences.preferences.getString("c7", "true")
        // Children arrive in ascending cid order, and CategoryListener inserts each one at the
        // front, so the grid shows the highest cid first.
        val query = database.getReference(date!!).orderByChild("cid")

        gridQuery = query
        gridListener = query.addValueEventListener(CategoryListener(this))
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops callbacks from touching the adapter of a destroyed view.
        gridListener?.let { gridQuery?.removeEventListener(it) }

    }
}
