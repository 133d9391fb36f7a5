/*
 * Builds a series screen from four lists (new releases, most viewed, categories and a searchable
 * grid), each filled live from a Firebase Realtime Database node. onCreateView inflates the
 * layout, gives every list a fresh backing list and then calls each loader. Each loader attaches
 * an adapter to its list and registers a value listener that clears and refills that list on every
 * change, then notifies the adapter. Three loaders read the node named by
 * firebasePreferences.seriesPath(), while categories read a node whose path comes from a stored
 * preference. Every reference and listener pair is recorded, so onDestroyView can detach it.
 */
package ma.live.ugeentv.tabs.mobile

import utils.DimenUtils
import util.NumberUtils
import app.model.CategoryMoviesModel
import app.model.MoviesModel
import app.ui.adapter.CardThumbnailAdapter
import app.ui.adapter.CategoryAdapter2
import app.ui.adapter.FilterableCardAdapter2
import app.ui.adapter.RecommendedMovieAdapter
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
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import app.listeners.ShowAllClickListener
import ma.live.ugeentv.R
import search.SeriesSearchListener
import preferences.FirebasePreferences
import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedHashMap

class SeriesFragment : Fragment() {

    // --- Lateinit Properties ---
    lateinit var root: View

    private lateinit var firebasePreferences: FirebasePreferences

    private lateinit var newMoviesAdapter: RecommendedMovieAdapter
    private lateinit var newRecyclerView: RecyclerView
    /**
     * Each adapter keeps the list instance it was built with, so listeners must mutate this same
     * object rather than assign a new list to the property.
     */
    private var newList: MutableList<MoviesModel> = ArrayList()

    private lateinit var mostMoviesAdapter: CardThumbnailAdapter
    private lateinit var mostRecyclerView: RecyclerView
    private var mostList: MutableList<MoviesModel> = ArrayList()

    private lateinit var categoryMoviesAdapter: CategoryAdapter2
    private lateinit var categoryRecyclerView: RecyclerView
    private var categoryList: MutableList<CategoryMoviesModel> = ArrayList()

    /**
     * It is set only by loadMovies, so reading it before that call, or after an earlier loader in
     * the try block has thrown, raises UninitializedPropertyAccessException.
     */
    lateinit var moviesAdapter: FilterableCardAdapter2
    private lateinit var mRecycler: RecyclerView
    private var moviesList: MutableList<MoviesModel> = ArrayList()

    private val cache: MutableMap<Any, Any> = LinkedHashMap()

    // The listeners this view added, with their references, removed when the view goes.
    private val listeners = ArrayList<Pair<DatabaseReference, ValueEventListener>>()


    // --- Lifecycle Methods ---
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        root = inflater.inflate(R.layout.fragment_serie, container, false)
        // Fresh lists are assigned before the loaders run, so a recreated view starts empty
        // instead of sharing the previous view's items with its new adapters.
        this.newList = arrayListOf()
        this.newRecyclerView = root.findViewById(R.id.recylerNews)
        this.mostList = arrayListOf()
        this.mostRecyclerView = root.findViewById<RecyclerView>(R.id.recylerPopular)
        this.categoryList = arrayListOf()
        this.categoryRecyclerView = root.findViewById<RecyclerView>(R.id.recylerCategory)
        // This must be set before the loaders, which read their database paths from it.
        this.firebasePreferences = FirebasePreferences(requireContext())
        this.mRecycler = root.findViewById<RecyclerView>(R.id.recylerSearch)
        this.moviesList = arrayListOf()

        try {
            // The steps run in order, so an exception in one loader skips the later loaders and
            // the search listener, leaving their lateinit adapters unset.
            loadNewReleases()

            loadMostPopular()

            loadCategories()

            loadMovies()

            val searchView: SearchView = root.findViewById(R.id.country_search)
            searchView.setOnQueryTextListener(SeriesSearchListener(this))
        } catch (e: Exception) {
            e.toString()
        }

        // This runs outside the try, so the Show All link is wired even when a loader throws.
        root.findViewById<TextView>(R.id.showAll).setOnClickListener(
            ShowAllClickListener(this, 3)
        )

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so per-view state is dropped here rather than in
        // onDestroy.
        cache.clear()
        // So are the database listeners, which would otherwise keep filling this view's lists.
        listeners.forEach { (reference, listener) -> reference.removeEventListener(listener) }
        // Emptying the record stops a later view's onDestroyView from removing these listeners a
        // second time.
        listeners.clear()
    }

    // --- Data Loading Methods ---

    fun loadNewReleases() {
        newRecyclerView.setHasFixedSize(false)
        newRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        newMoviesAdapter = RecommendedMovieAdapter(requireContext(), newList)
        newRecyclerView.adapter = newMoviesAdapter

        val notification = FirebaseDatabase.getInstance()
        val databaseReference = notification.getReference(firebasePreferences.seriesPath())

        // addValueEventListener returns the listener it was given, so the stored pair holds the
        // listener registered on the cid-ordered query, next to the reference the query was built
        // from.
        listeners += databaseReference to databaseReference.orderByChild("cid").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // When the node is absent, the list and adapter are left exactly as they were.
                if (dataSnapshot.exists()) {
                    // The node comes again whole after each write (the view count): refill, do not append.
                    newList.clear()
                    for (postSnapshot in dataSnapshot.children) {
                        val name = postSnapshot.child("name").getValue(String::class.java)
                        val thumbnail = postSnapshot.child("thumbnail").getValue(String::class.java)
                        val vue = postSnapshot.child("vue").getValue(String::class.java)
                        val category = postSnapshot.child("category").getValue(String::class.java)
                        val movieID = postSnapshot.child("moviesID").getValue(String::class.java)
                        val api = postSnapshot.child("api").getValue(String::class.java)
                        // cid is read as Long and every other field is read as String. getValue
                        // returns null for a missing child, and MoviesModel receives such nulls
                        // unchanged.
                        val cid = postSnapshot.child("cid").getValue(Long::class.java)

                        // Children arrive in ascending cid order and each one is inserted at index
                        // 0, so the list ends up highest cid first: cids 1, 2, 3 become 3, 2, 1.
                        newList.add(
                            0,
                            MoviesModel(
                                name,
                                thumbnail,
                                vue,
                                category,
                                movieID,
                                api,
                                cid
                            )
                        )
                    }
                    // The whole list was rebuilt, so a full refresh is signalled rather than
                    // per-item changes.
                    newMoviesAdapter.notifyDataSetChanged()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    fun loadMostPopular() {
        mostRecyclerView.setHasFixedSize(false)
        mostRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mostMoviesAdapter = CardThumbnailAdapter(requireContext(), mostList)
        mostRecyclerView.adapter = mostMoviesAdapter

        val notification = FirebaseDatabase.getInstance()
        val databaseReference = notification.getReference(firebasePreferences.seriesPath())

        // This reads the same node as new releases but registers its own listener and fills its
        // own list.
        listeners += databaseReference to databaseReference.orderByChild("cid").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The node comes again whole after each write (the view count): refill, do not append.
                    mostList.clear()
                    for (postSnapshot in dataSnapshot.children) {
                        val name = postSnapshot.child("name").getValue(String::class.java)
                        val thumbnail = postSnapshot.child("thumbnail").getValue(String::class.java)
                        val vue = postSnapshot.child("vue").getValue(String::class.java)
                        val category = postSnapshot.child("category").getValue(String::class.java)
                        val movieID = postSnapshot.child("moviesID").getValue(String::class.java)
                        val api = postSnapshot.child("api").getValue(String::class.java)
                        val cid = postSnapshot.child("cid").getValue(Long::class.java)

                        mostList.add(
                            0,
                            MoviesModel(
                                name,
                                thumbnail,
                                vue,
                                category,
                                movieID,
                                api,
                                cid
                            )
                        )

                        // The list is re-sorted after every insertion, so its final order comes
                        // from VueComparator, not from cid. sortWith is stable, so items with
                        // equal vue keep the descending-cid order from the index-0 insert: equal
                        // vues at cids 4 and 7 stay as 7, then 4.
                        if (mostList.size > 1) {
                            mostList.sortWith(VueComparator())
                        }
                    }
                    mostMoviesAdapter.notifyDataSetChanged()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    fun loadCategories() {
        categoryRecyclerView.setHasFixedSize(false)
        // This is a fixed two-column grid, unlike the search grid, whose column count is computed.
        categoryRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        categoryMoviesAdapter = CategoryAdapter2(requireContext(), categoryList)
        categoryRecyclerView.adapter = categoryMoviesAdapter

        val notification = FirebaseDatabase.getInstance()
        // The node path is whatever string is stored under this preference key, and the given
        // default is used as the path when the key is absent.
        val databaseReference = notification.getReference(
            firebasePreferences.sharedPreferences.getString("c7", "true")!!
        )

        listeners += databaseReference to databaseReference.orderByChild("cid").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The node comes again whole after each write: refill, do not append.
                    categoryList.clear()
                    for (postSnapshot in dataSnapshot.children) {
                        val name = postSnapshot.child("name").getValue(String::class.java)
                        val key = postSnapshot.child("key").getValue(String::class.java)
                        val cid = postSnapshot.child("cid").getValue(Long::class.java)
                        // Categories use the same index-0 insert, so they show in descending cid
                        // order.
                        categoryList.add(0, CategoryMoviesModel(name, key, cid))
                    }
                    categoryMoviesAdapter.notifyDataSetChanged()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    fun loadMovies() {
        mRecycler.setHasFixedSize(false)
        // The result becomes the GridLayoutManager span count, that is, the number of columns in
        // this vertical grid. GridLayoutManager throws IllegalArgumentException for a count below
        // 1.
        val numberOfRows = DimenUtils.calculateColumns(requireContext(), 140f)
        mRecycler.layoutManager = GridLayoutManager(requireContext(), numberOfRows)
        moviesAdapter = FilterableCardAdapter2(requireContext(), moviesList)
        mRecycler.adapter = moviesAdapter

        val notification = FirebaseDatabase.getInstance()
        val databaseReference = notification.getReference(firebasePreferences.seriesPath())

        // This listener feeds the grid whose adapter the search listener receives through this
        // fragment.
        listeners += databaseReference to databaseReference.orderByChild("cid").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The node comes again whole after each write (the view count): refill, do not append.
                    moviesList.clear()
                    for (postSnapshot in dataSnapshot.children) {
                        val name = postSnapshot.child("name").getValue(String::class.java)
                        val thumbnail = postSnapshot.child("thumbnail").getValue(String::class.java)
                        val vue = postSnapshot.child("vue").getValue(String::class.java)
                        val category = postSnapshot.child("category").getValue(String::class.java)
                        val movieID = postSnapshot.child("moviesID").getValue(String::class.java)
                        val api = postSnapshot.child("api").getValue(String::class.java)
                        val cid = postSnapshot.child("cid").getValue(Long::class.java)

                        // The same index-0 insert gives this grid descending cid order, with no
                        // further sort.
                        moviesList.add(
                            0,
                            MoviesModel(
                                name,
                                thumbnail,
                                vue,
                                category,
                                movieID,
                                api,
                                cid
                            )
                        )
                    }
                    moviesAdapter.notifyDataSetChanged()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }


    // --- Companion Object & Helper Class ---
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    // Orders movies by "vue", highest first
    private class VueComparator : Comparator<MoviesModel> {
        override fun compare(c1: MoviesModel, c2: MoviesModel): Int {
            // Passing c2 before c1 reverses the order NumberUtils.compare would give for c1 then
            // c2.
            return NumberUtils.compare(c2.vue, c1.vue)
        }
    }
}
