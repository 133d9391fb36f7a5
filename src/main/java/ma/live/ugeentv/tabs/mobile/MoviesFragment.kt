/*
 * Builds the movies tab from Firebase Realtime Database data: a horizontal row of movies, a
 * horizontal row ordered by view count, a two-column grid of categories and a searchable grid of
 * all movies. Each load method binds its RecyclerView to an adapter over a list it owns. It then
 * adds a value listener that rebuilds that list from the whole node on each change and notifies
 * the adapter. onCreateView creates every list, view and the preferences object before calling the
 * loaders, which need them all. onDestroyView detaches the recorded listeners, and a new view adds
 * fresh ones.
 */
package ma.live.ugeentv.tabs.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CategoryDialogAdapter
import app.ui.adapter.FilterableCardAdapter
import app.ui.adapter.MovieThumbAdapter
import app.ui.adapter.MoviesScrollAdapter
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import app.listeners.ShowAllClickListener
import search.MoviesSearchListener
import ma.live.ugeentv.R
import app.model.CategoryMoviesModel
import app.model.MoviesModel
import preferences.FirebasePreferences
import utils.DimenUtils

class MoviesFragment : Fragment() {
    companion object {
        /**
         * Each child is inserted at this index, which reverses snapshot order. With children
         * ordered by ascending "cid", the lists end up highest cid first: cids 1, 2, 3 give the
         * order 3, 2, 1.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var root: View

    lateinit var newList: MutableList<MoviesModel>
    lateinit var newRecyclerView: RecyclerView
    lateinit var newMoviesAdapter: MoviesScrollAdapter

    lateinit var firebasePreferences: FirebasePreferences

    lateinit var mostList: MutableList<MoviesModel>
    lateinit var mostRecyclerView: RecyclerView
    lateinit var mostMoviesAdapter: MovieThumbAdapter

    lateinit var categoryList: MutableList<CategoryMoviesModel>
    lateinit var categoryRecyclerView: RecyclerView
    lateinit var categoryMoviesAdapter: CategoryDialogAdapter


    lateinit var mRecycler: RecyclerView
    lateinit var moviesAdapter: FilterableCardAdapter
    lateinit var moviesList: MutableList<MoviesModel>
    val cache = LinkedHashMap<Any, Any>()
    /** The listeners this view added, with their references, removed when the view goes. */
    private val listeners = ArrayList<Pair<DatabaseReference, ValueEventListener>>()

    /**
     * This needs newRecyclerView, newList and firebasePreferences already set, as onCreateView
     * does. requireContext() throws if the fragment is not attached.
     */
    fun loadNewMovies() {
        newRecyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        newRecyclerView.setLayoutManager(layoutManager)
        newMoviesAdapter = MoviesScrollAdapter(requireContext(), newList)
        newRecyclerView.setAdapter(newMoviesAdapter)
        // loadMostMovies and loadMovies listen on this same path, so a single change to the node
        // refills three lists, each with its own listener.
        val reference = FirebaseDatabase.getInstance().getReference(firebasePreferences.moviesPath())
        // addValueEventListener returns the listener it was given, so the pair holds the exact
        // object that onDestroyView later removes.
        listeners += reference to reference
            .orderByChild("cid").addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // When the node is missing or empty, exists() is false and the list and
                    // adapter keep whatever they last showed.
                    if (dataSnapshot.exists()) {
                        // The node comes again whole after each write (the view count): refill, do not append.
                        newList.clear()
                        for (dSnapshot in dataSnapshot.getChildren()) {
                            // A child that lacks one of these fields yields null for it, so
                            // MoviesModel can be built with null name, thumbnail, cid and so on.
                            val name = dSnapshot.child("name").getValue(String::class.java)
                            val thumbnail = dSnapshot.child("thumbnail").getValue(
                                String::class.java
                            )
                            val vue = dSnapshot.child("vue").getValue(String::class.java)
                            val category = dSnapshot.child("category").getValue(
                                String::class.java
                            )
                            val moviesID = dSnapshot.child("moviesID").getValue(String::class.java)
                            val api = dSnapshot.child("api").getValue(String::class.java)
                            val cid = dSnapshot.child("cid").getValue(Long::class.java)
                            val moviesModel = MoviesModel(
                                name, thumbnail, vue,
                                category, moviesID, api, cid
                            )
                            newList.add(DEFAULT_INDEX, moviesModel)
                        }
                        newMoviesAdapter.notifyDataSetChanged()
                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    /**
     * This fills mostList from the same node as loadNewMovies, then sorts it by view count instead
     * of keeping the reversed cid order.
     */
    fun loadMostMovies() {
        mostRecyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        mostRecyclerView.setLayoutManager(layoutManager)
        mostMoviesAdapter = MovieThumbAdapter(requireContext(), mostList)
        mostRecyclerView.setAdapter(mostMoviesAdapter)
        val reference = FirebaseDatabase.getInstance().getReference(firebasePreferences.moviesPath())
        listeners += reference to reference
            .orderByChild("cid").addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // The node comes again whole after each write (the view count): refill, do not append.
                        mostList.clear()
                        for (dSnapshot in dataSnapshot.children) {
                            val name = dSnapshot.child("name").getValue(String::class.java)
                            val img = dSnapshot.child("thumbnail").getValue(
                                String::class.java
                            )
                            val vue = dSnapshot.child("vue").getValue(String::class.java)
                            val category = dSnapshot.child("category").getValue(
                                String::class.java
                            )
                            val moviesID = dSnapshot.child("moviesID").getValue(String::class.java)
                            val api = dSnapshot.child("api").getValue(String::class.java)
                            val cid = dSnapshot.child("cid").getValue(Long::class.java)
                            val moviesModel = MoviesModel(
                                name, img, vue,
                                category, moviesID, api, cid
                            )
                            // The sort runs after every insertion, so the last pass decides the
                            // order. Text that is not a whole number, or a null vue, counts as 0:
                            // "12", " 300 ", "abc" end as 300, 12, abc. sortByDescending is
                            // stable, so equal counts keep the reversed-cid order.
                            mostList.add(DEFAULT_INDEX, moviesModel)
                            // Order by the "vue" field (a number kept as text), highest first
                            mostList.sortByDescending { it.vue?.trim()?.toLongOrNull() ?: 0L }
                        }
                        mostMoviesAdapter.notifyDataSetChanged()
                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    /**
     * Unlike the movie loaders, this reads its node path from the "c5" preference. The !! throws
     * if getString returns null.
     */
    fun loadCategories() {
        categoryRecyclerView.setHasFixedSize(false)
        // The category grid always has two columns, while loadMovies works its column count out
        // from the screen.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        categoryRecyclerView.setLayoutManager(layoutManager)
        categoryMoviesAdapter = CategoryDialogAdapter(requireContext(), categoryList)
        categoryRecyclerView.setAdapter(categoryMoviesAdapter)
        val reference = FirebaseDatabase.getInstance().getReference(
            firebasePreferences.prefs.getString("c5", "true")!!)
        listeners += reference to reference
            .orderByChild("cid").addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // The node comes again whole after each write: refill, do not append.
                        categoryList.clear()
                        for (dSnapshot in dataSnapshot.children) {
                            val name = dSnapshot.child("name").getValue(String::class.java)
                            val key = dSnapshot.child("key").getValue(String::class.java)
                            val cid = dSnapshot.child("cid").getValue(Long::class.java)
                            val categoryMoviesModel = CategoryMoviesModel(name, key, cid)
                            // Front insertion again leaves categories in descending cid order.
                            categoryList.add(0, categoryMoviesModel)
                        }
                        categoryMoviesAdapter.notifyDataSetChanged()
                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    /**
     * This list is the one the search listener set up in onCreateView works with, through
     * FilterableCardAdapter.
     */
    fun loadMovies() {
        mRecycler.setHasFixedSize(false)
        // The span count is derived from the context with a 140f argument rather than fixed.
        val spanCount = DimenUtils.calculateColumns(requireContext(), 140f)
        mRecycler.setLayoutManager(GridLayoutManager(requireContext(), spanCount))
        moviesAdapter = FilterableCardAdapter(requireContext(), moviesList)
        mRecycler.setAdapter(moviesAdapter)
        val reference = FirebaseDatabase.getInstance().getReference(firebasePreferences.moviesPath())
        listeners += reference to reference
            .orderByChild("cid").addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // The node comes again whole after each write (the view count): refill, do not append.
                        moviesList.clear()
                        for (dSnapshot in dataSnapshot.children) {
                            val name = dSnapshot.child("name").getValue(String::class.java)
                            val thumbnail = dSnapshot.child("thumbnail").getValue(
                                String::class.java
                            )
                            val vue = dSnapshot.child("vue").getValue(String::class.java)
                            val category = dSnapshot.child("category").getValue(
                                String::class.java
                            )
                            val moviesID = dSnapshot.child("moviesID").getValue(String::class.java)
                            val api = dSnapshot.child("api").getValue(String::class.java)
                            val cid = dSnapshot.child("cid").getValue(Long::class.java)
                            val moviesModel = MoviesModel(
                                name, thumbnail, vue,
                                category, moviesID, api, cid
                            )
                            moviesList.add(DEFAULT_INDEX, moviesModel)
                        }
                        moviesAdapter.notifyDataSetChanged()
                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_movies, container, false)

        newList = ArrayList()
        newRecyclerView = root.findViewById(R.id.recylerNews)
        firebasePreferences = FirebasePreferences(requireContext())
        mostList = ArrayList()
        mostRecyclerView = root.findViewById(R.id.recylerPopular)
        categoryList = ArrayList()
        categoryRecyclerView = root.findViewById(R.id.recylerCategory)
        mRecycler = root.findViewById(R.id.recylerSearch)
        moviesList = ArrayList()

        // Any exception from these calls is caught and dropped. The calls after the one that threw
        // are skipped, while the showAll listener below is still set.
        try {
            loadNewMovies()
        loadMostMovies()
        loadCategories()
        loadMovies()
            root.findViewById<SearchView>(R.id.country_search).setOnQueryTextListener(MoviesSearchListener(this))
        } catch (e: Exception) {
            e.toString()
        }
        root.findViewById<TextView>(R.id.showAll).setOnClickListener(ShowAllClickListener(this, 2))

        return root
    }

    /**
     * The fragment can outlive its view, and each new onCreateView adds a new set of listeners.
     * Removing these here stops old callbacks from refilling lists for adapters of a view that is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
        listeners.forEach { (reference, listener) -> reference.removeEventListener(listener) }
        // Clearing the list keeps the next onDestroyView from removing listeners that are already
        // detached.
        listeners.clear()
    }
}
