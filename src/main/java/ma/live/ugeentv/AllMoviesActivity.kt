/*
 * Shows a searchable movie grid read from the Firebase Realtime Database under moviesPath(),
 * either every movie or one category, as chosen by the launching intent. The "name" extra becomes
 * the title, "category" chooses between filtering and listing all, and "key" is the category value
 * to match. onCreate sets up ads, builds MoviesGridAdapter around moviesList and the shimmer view,
 * and then attaches MoviesListener, which receives this activity. The search box filters through
 * the adapter. The query and listener are kept so onDestroy can detach them.
 */
package ma.live.ugeentv

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import utils.DimenUtils
import app.listeners.MoviesListener
import app.ui.adapter.MoviesGridAdapter
import app.model.MoviesModel
import ads.init.AdsInitializer
import ads.init.BannerAdConfig
import preferences.FirebasePreferences
import favorites.SettingsPreferences
import favorites.VpnDetector

class AllMoviesActivity : AppCompatActivity() {

    private lateinit var mRecycler: RecyclerView
    lateinit var moviesAdapter: MoviesGridAdapter
    /**
     * This list object is the one passed to MoviesGridAdapter in onCreate.
     */
    lateinit var moviesList: MutableList<MoviesModel>
    lateinit var adsPreferences: SettingsPreferences
    private lateinit var firebasePreferences: FirebasePreferences



    private lateinit var vpnDetect: VpnDetector
    private var dataQuery: Query? = null
    private var dataListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_movies)

        // getStringExtra returns null when "name" is absent, which leaves the title empty.
        title = intent.getStringExtra("name")

        mRecycler = findViewById(R.id.recyclerView)
        moviesList = ArrayList()

        firebasePreferences = FirebasePreferences(this)

        val activity = Activity()

        vpnDetect = VpnDetector(this, activity)

        adsPreferences = SettingsPreferences(this, 0)

        // Ad and banner setup is the same as on the channels screen.
        val ads = AdsInitializer(this)
        ads.primaryNetwork = adsPreferences.primary
        ads.secondaryNetwork = adsPreferences.secondary
        ads.tertiaryNetwork = "none"
        ads.startAppId = adsPreferences.starAppId
        ads.unityGameId = adsPreferences.unityGameId
        resources.getString(R.string.applovin_sdk_key)
        ads.mopubConfigId = adsPreferences.mopubConfigId
        ads.testMode = false
        ads.initialize()

        val config = BannerAdConfig(this)
        config.primaryNetwork = adsPreferences.primary.toString()
        config.secondaryNetwork = adsPreferences.secondary
        config.tertiaryNetwork = "none"
        // An absent key gives the string "false" rather than null.
        config.admobBannerId = adsPreferences.prefs.getString("admobBannerID", "false")
        config.unityBannerId = adsPreferences.prefs.getString("unityBannerID", "false")
        config.startBannerId = adsPreferences.bannerId
        config.appLovinBannerId = adsPreferences.bannerId
        config.mopubConfigId = adsPreferences.mopubConfigId
        config.testMode = false
        config.load()


        mRecycler.setHasFixedSize(false)
        // Cells are sized for 140f here against 130f on the channels screen, so the same width can
        // give fewer columns.
        val layoutManager = GridLayoutManager(this, DimenUtils.calculateColumns(this, 140f))
        mRecycler.layoutManager = layoutManager
        // The adapter gets the shimmer container with the list and is assigned before the listener
        // below is attached.
        moviesAdapter = MoviesGridAdapter(this, moviesList, findViewById(R.id.shimmer_view_container))
        mRecycler.adapter = moviesAdapter

        // get the key out of intent
        val key = intent.getStringExtra("key")
        // Defaults to false, so an intent without "category" lists every movie ordered by "cid".
        val cat = intent.getBooleanExtra("category", false)


        val database: FirebaseDatabase = FirebaseDatabase.getInstance()
        val reference = database.getReference(firebasePreferences.moviesPath())

        val catRefer = if (cat) {
            // equalTo is an exact match on the "category" child: with key "Action", only entries
            // whose category is exactly "Action" are returned.
            reference.orderByChild("category").equalTo(key)
        } else {
            // No filter on this branch, so all children under moviesPath() are read in "cid"
            // order.
            reference.orderByChild("cid")
        }

        dataQuery = catRefer
        // The listener fires with the current data and again on each change until onDestroy
        // removes it.
        dataListener = catRefer.addValueEventListener(MoviesListener(this))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search_menu, menu)

        // Retrieve the SearchView
        val searchItem = menu.findItem(R.id.options_menu_main_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {

                val filter = moviesAdapter.filter
                // Every change of text, including an empty box, is passed to the adapter's filter.
                filter.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // False hands submit back to the SearchView, because filtering already ran on each
                // change.
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    public override fun onResume() {
        super.onResume()
        // Runs right after the same check in onStart on a normal start.
        vpnDetect.detect()
    }

    override fun onStart() {
        super.onStart()
        vpnDetect.detect()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The database listener would otherwise go on filling this closed screen's list.
        dataListener?.let { dataQuery?.removeEventListener(it) }
    }
}
