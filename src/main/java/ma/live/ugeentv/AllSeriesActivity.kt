/*
 * Shows a searchable series grid read from the Firebase Realtime Database under seriesPath(),
 * either all entries or one category, as set by the launching intent. The "name" extra becomes the
 * title, "category" picks filtered or full listing, and "key" is the category value matched.
 * onCreate sets up ads, builds a MoviesAdapter over a MoviesModel list with the shimmer view, and
 * then attaches a SeriesListener that receives this activity. The search box filters through that
 * adapter. The query and listener are stored so onDestroy can remove them, and a VPN check runs on
 * each start and resume.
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
import app.listeners.SeriesListener
import app.ui.adapter.MoviesAdapter
import app.model.MoviesModel
import ads.init.AdsInitializer
import ads.init.BannerAdConfig
import preferences.FirebasePreferences
import favorites.SettingsPreferences
import favorites.VpnDetector

class AllSeriesActivity : AppCompatActivity() {

    private lateinit var mRecycler: RecyclerView
    lateinit var moviesAdapter: MoviesAdapter
    /**
     * This list object is the one passed to MoviesAdapter in onCreate.
     */
    lateinit var moviesList: MutableList<MoviesModel>
    lateinit var adsPreferences: SettingsPreferences
    private lateinit var firebasePreferences: FirebasePreferences

    private lateinit var vpnDetect: VpnDetector

    private var dataQuery: Query? = null
    private var dataListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the movies screen's layout, so the recyclerView and shimmer_view_container ids
        // found below come from activity_all_movies.
        setContentView(R.layout.activity_all_movies)

        // A missing "name" extra yields null and so no title text.
        title = intent.getStringExtra("name")

        mRecycler = findViewById(R.id.recyclerView)
        moviesList = ArrayList()

        firebasePreferences = FirebasePreferences(this)

        val activity = Activity()

        vpnDetect = VpnDetector(this, activity)

        adsPreferences = SettingsPreferences(this, 0)

        // Ad and banner setup matches the channels and movies screens.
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
        // A missing key gives the string "false", not null.
        config.admobBannerId = adsPreferences.prefs.getString("admobBannerID", "false")
        config.unityBannerId = adsPreferences.prefs.getString("unityBannerID", "false")
        config.startBannerId = adsPreferences.bannerId
        config.appLovinBannerId = adsPreferences.bannerId
        config.mopubConfigId = adsPreferences.mopubConfigId
        config.testMode = false
        config.load()


        mRecycler.setHasFixedSize(false)
        // The column count comes from DimenUtils.calculateColumns with the same 140f as the movies
        // screen.
        val layoutManager = GridLayoutManager(this, DimenUtils.calculateColumns(this, 140f))
        mRecycler.layoutManager = layoutManager
        // Uses MoviesAdapter rather than the movies screen's MoviesGridAdapter, over the same kind
        // of MoviesModel list.
        moviesAdapter = MoviesAdapter(this, moviesList, findViewById(R.id.shimmer_view_container))
        mRecycler.adapter = moviesAdapter

        // get the key out of intent
        val key = intent.getStringExtra("key")
        // Defaults to false, so without the extra every series is listed.
        val cat = intent.getBooleanExtra("category", false)

        val database: FirebaseDatabase = FirebaseDatabase.getInstance()
        // The same category/cid split as the movies screen, rooted at seriesPath() instead of
        // moviesPath().
        val reference = database.getReference(firebasePreferences.seriesPath())

        val catRefer = if (cat) {
            // Only entries whose "category" exactly equals key are returned; for example, key
            // "Drama" does not match "drama".
            reference.orderByChild("category").equalTo(key)
        } else {
            // Unfiltered: every child under seriesPath(), ordered by "cid".
            reference.orderByChild("cid")
        }

        dataQuery = catRefer
        // The returned listener is kept so onDestroy can detach it; until then, every change to
        // the data fires it again.
        dataListener = catRefer.addValueEventListener(SeriesListener(this))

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
                // Each change of text, including clearing it, runs the adapter's filter.
                filter.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // False leaves submit to the SearchView's default handling.
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    public override fun onResume() {
        super.onResume()
        // Follows the same check in onStart on a normal start.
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
