/*
 * Shows categories in a two-column grid whose entries come from a Firebase Realtime Database path
 * read from preferences. onCreateView first builds the list, the adapter and the RecyclerView, and
 * only then attaches a CategoriesListener. That listener fills the same categoryList and notifies
 * categoryMoviesAdapter on each data change, so the list and adapter must exist before it is
 * added. The query and listener are kept in fields so onDestroyView can detach them once the view
 * is gone.
 */
package app.browse

import ui.adapters.CategoryDialogAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import preferences.FirebasePreferences
import ma.live.ugeentv.R
import app.model.CategoryMoviesModel
import java.util.ArrayList
import java.util.LinkedHashMap

class CategoriesFragment : Fragment() {
   lateinit var root: View
   lateinit var categoryRecyclerView: RecyclerView
   lateinit var categoryMoviesAdapter: CategoryDialogAdapter
   /**
    * Passed to the adapter and refilled in place by CategoriesListener, so it has to be created
    * before the listener is attached.
    */
   lateinit var categoryList: MutableList<CategoryMoviesModel>
   lateinit var firebasePreferences: FirebasePreferences
   private val cache : LinkedHashMap<*,*> = LinkedHashMap<Any,Any>()
   private var categoriesQuery: Query? = null
   private var categoriesListener: ValueEventListener? = null
   override fun onCreateView(inflater: LayoutInflater,
                             container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
      root = inflater.inflate(R.layout.fragment_movies_smart, container,
         false)
      firebasePreferences = FirebasePreferences(requireContext())
      categoryList = ArrayList()
      categoryRecyclerView = root.findViewById(R.id.recylerCategory)
      categoryRecyclerView.setHasFixedSize(false)
      categoryRecyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))
      categoryMoviesAdapter = CategoryDialogAdapter(requireContext(), categoryList)
      categoryRecyclerView.setAdapter(categoryMoviesAdapter)
      val firebaseDatabase = FirebaseDatabase.getInstance()
      val preferences = firebasePreferences.prefs
      // The string stored under "c5", or "true" when none is stored, is used as the database path,
      // and its children are ordered by their cid child.
      val value = preferences.getString("c5", "true")
      categoriesQuery = firebaseDatabase.getReference(value!!).orderByChild("cid")
      categoriesListener = categoriesQuery!!.addValueEventListener(CategoriesListener(this))
      return root
   }

   override fun onDestroyView() {
      super.onDestroyView()
      categoriesListener?.let { categoriesQuery?.removeEventListener(it) }
      cache.clear()
   }
}
