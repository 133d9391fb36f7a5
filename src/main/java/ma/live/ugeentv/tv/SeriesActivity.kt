/*
 * Shows series in a grid that reuses the movies layout and MoviesModel items, read from the
 * Firebase series path through MoviesListAdapter. The "category" and "key" extras pick the query
 * in the same way: one category's items, or all items ordered by cid. A SeriesDataListener is
 * registered on that query, and the query and listener are kept so onDestroy removes the same
 * pair. Search text goes straight to the adapter's filter. detect() runs from both onStart and
 * onResume.
 */
package ma.live.ugeentv.tv

import utils.DimenUtils
import android.app.Activity
import android.os.Bundle
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.SeriesDataListener
import favorites.VpnDetector
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.R
import app.model.MoviesModel
import preferences.FirebasePreferences
import ui.adapters.MoviesListAdapter
import java.util.ArrayList

class SeriesActivity : AppCompatActivity() {

    lateinit var mRecycler: RecyclerView
    lateinit var vpnDetect: VpnDetector
    lateinit var moviesAdapter: MoviesListAdapter
    lateinit var moviesList: MutableList<MoviesModel>
    lateinit var firebasePreferences: FirebasePreferences

    private var dataQuery: Query? = null
    private var dataListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_movies)
        // inflate the layout for this activity
        val title = intent.getStringExtra("name")
        // The title comes from the "name" extra.
        setTitle(title)
        mRecycler = findViewById(R.id.recyclerView)
        moviesList = ArrayList()
        firebasePreferences = FirebasePreferences(this)
        mRecycler.setHasFixedSize(false)
        val padding = DimenUtils.calculateColumns(this, 140f)
        mRecycler.setLayoutManager(GridLayoutManager(this, padding))
        val shimmerLayout: ShimmerFrameLayout = findViewById(R.id.shimmer_view_container)
        moviesAdapter = MoviesListAdapter(
            this,
            moviesList, shimmerLayout
        )
        mRecycler.setAdapter(moviesAdapter)
        val key = intent.getStringExtra("key");
        // The default is false, so without this extra the key is ignored and the whole series list
        // loads.
        val moviesView = intent.getBooleanExtra("category", false)
        val reference = FirebaseDatabase.getInstance().getReference(
            firebasePreferences!!.seriesPath()
        )
        // For example, category=true with key "kids" keeps only children whose category child is
        // "kids"; otherwise all children arrive sorted by cid.
        val  moviesKey = if (moviesView) {
            reference.orderByChild("category").equalTo(key)
        } else {
            reference.orderByChild("cid")
        }
        dataQuery = moviesKey
        // Firebase calls this listener with the current snapshot at once and again after every
        // change, until onDestroy removes it.
        dataListener = moviesKey.addValueEventListener(SeriesDataListener(this))
        // checking vpn
        vpnDetect = VpnDetector(this, Activity())
        // searching
        val search: SearchView = findViewById(R.id.country_search)
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Return true if the query has been handled by the listener.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke, including an emptied box, hands the current text to the
                // adapter's filter.
                val filter = moviesAdapter.filter
                filter.filter(newText)
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        vpnDetect!!.detect()
    }

    override fun onStart() {
        super.onStart()
        vpnDetect!!.detect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The database listener would otherwise go on filling this closed screen's list.
        dataListener?.let { dataQuery?.removeEventListener(it) }
    }
}
