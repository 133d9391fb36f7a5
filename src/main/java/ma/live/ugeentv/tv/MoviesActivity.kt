/*
 * Shows a grid of movies from the Firebase movies path and filters it from a search box. The grid
 * holds either every movie ordered by cid or only the movies whose category child equals the "key"
 * extra. The "category" boolean extra chooses between these two queries. The chosen query and its
 * MoviesDataListener are stored so onDestroy detaches exactly the listener that onCreate added.
 * vpnDetect is set up early in onCreate so that onStart and onResume can call detect().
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
import app.listeners2.MoviesDataListener
import favorites.VpnDetector
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.R
import app.model.MoviesModel
import preferences.FirebasePreferences
import ui.adapters.MoviesAdapter
import java.util.ArrayList

class MoviesActivity : AppCompatActivity() {

    lateinit var mRecycler: RecyclerView
    lateinit var vpnDetect: VpnDetector
    lateinit var moviesAdapter: MoviesAdapter
    lateinit var moviesList: MutableList<MoviesModel>
    lateinit var firebasePreferences: FirebasePreferences

    private var dataQuery: Query? = null
    private var dataListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_movies)
        // inflate the layout for this activity
        val title = intent.getStringExtra("name")
        setTitle(title)
        mRecycler = findViewById(R.id.recyclerView)
        moviesList = ArrayList()
        vpnDetect = VpnDetector(this, Activity())
        firebasePreferences = FirebasePreferences(this)
        mRecycler.setHasFixedSize(false)
        // The result becomes the span count; 140f here against 130f for channels.
        val padding = DimenUtils.calculateColumns(this, 140f)
        mRecycler.setLayoutManager(GridLayoutManager(this, padding))
        val shimmerLayout: ShimmerFrameLayout = findViewById(R.id.shimmer_view_container)
        moviesAdapter = MoviesAdapter(
            this,
            moviesList, shimmerLayout
        )
        mRecycler.setAdapter(moviesAdapter)
        val key = intent.getStringExtra("key");
        // A missing extra counts as false, so a caller that sends only "key" gets the full list
        // ordered by cid and the key goes unused.
        val moviesView = intent.getBooleanExtra("category", false)
        val reference = FirebaseDatabase.getInstance().getReference(
            firebasePreferences!!.moviesPath()
        )
        // With category=true and key "drama", only children whose category child equals "drama"
        // are delivered; with category=false every child under the path arrives, ordered by cid.
        val  moviesKey = if (moviesView) {
            reference.orderByChild("category").equalTo(key)
        } else {
            reference.orderByChild("cid")
        }
        dataQuery = moviesKey
        // The stored listener is the same object Firebase calls on attach and after each change to
        // the matching children.
        dataListener = moviesKey.addValueEventListener(MoviesDataListener(this))
        // searching
        val search: SearchView = findViewById(R.id.country_search)
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Return true if the query has been handled by the listener.
                return false
            }

            // Runs on each text change, so the adapter's filter sees every partial query as it is
            // typed.
            override fun onQueryTextChange(newText: String): Boolean {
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
        // A fresh launch runs onStart and then onResume, so detect() is called twice; a return
        // from pause calls it only once.
        vpnDetect!!.detect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The database listener would otherwise go on filling this closed screen's list.
        dataListener?.let { dataQuery?.removeEventListener(it) }
    }
}
