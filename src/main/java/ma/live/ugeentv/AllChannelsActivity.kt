/*
 * Shows a searchable grid of channels read from the Firebase Realtime Database, after setting up
 * ads, and runs a VPN check on each start and resume. onCreate builds the grid around filteredTV
 * and hands that list with the progress bar to ChannelAdapter. It then attaches a
 * ChannelsListener, which receives this activity, to a query under channelsPath() ordered by
 * "cid". Text typed in the options-menu search box goes to the adapter's filter. The query and
 * listener are kept in fields so onDestroy can detach the same pair that onCreate attached.
 */
package ma.live.ugeentv

import utils.DimenUtils
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import app.ui.adapter.ChannelAdapter
import app.model.ChannelModel
import app.listeners.ChannelsListener
import ads.init.AdsInitializer
import ads.init.BannerAdConfig
import ma.live.ugeentv.utils.FavoriteDatabase
import preferences.FirebasePreferences
import androidx.room.Room
import favorites.SettingsPreferences
import favorites.VpnDetector

class AllChannelsActivity : AppCompatActivity() {

    private lateinit var mRecycler: RecyclerView
    lateinit var tvAdapter: ChannelAdapter
    /**
     * This list object is the one onCreate hands to ChannelAdapter.
     */
    lateinit var filteredTV: ArrayList<ChannelModel>
    lateinit var adsPreferences: SettingsPreferences
    private lateinit var firebasePreferences: FirebasePreferences

    private lateinit var vpnDetect: VpnDetector

    /**
     * Both stay null until onCreate attaches the listener; onDestroy acts only when both are set.
     */
    private var dataQuery: Query? = null
    private var dataListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_channels)

        mRecycler = findViewById(R.id.recyclerView)

        firebasePreferences = FirebasePreferences(this)

        val activity = Activity()

        vpnDetect = VpnDetector(this, activity)

        filteredTV = ArrayList()

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        mRecycler.setHasFixedSize(false)
        // The column count is whatever DimenUtils.calculateColumns returns for 130f; the movies
        // and series screens pass 140f.
        val layoutManager = GridLayoutManager(this, DimenUtils.calculateColumns(this, 130f))
        mRecycler.layoutManager = layoutManager
        // tvAdapter is assigned here, before the database listener is attached, so it is
        // initialised by the time the listener is in place.
        tvAdapter = ChannelAdapter(this, filteredTV, progressBar)
        mRecycler.adapter = tvAdapter

        val db: FirebaseDatabase = FirebaseDatabase.getInstance()
        // orderByChild("cid") only sets the order; with no limit or equalTo, every child under
        // channelsPath() is read.
        val ref = db.getReference(firebasePreferences.channelsPath()).orderByChild("cid")
        dataQuery = ref
        // addValueEventListener returns the listener it was given, and keeping it lets onDestroy
        // remove it; the listener fires once with the current data and again on every change.
        dataListener = ref.addValueEventListener(ChannelsListener(this))

        val builder = Room.databaseBuilder(this, FavoriteDatabase::class.java, "myfavdb")
        // This flag is set on the builder before build() is called.
        builder.allowMainThreadQueries()
        val database = builder.build()


        adsPreferences = SettingsPreferences(this, 0)

        // The ad initializer takes its networks and ids from SettingsPreferences, with the third
        // network slot fixed to "none" and test mode off.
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
        // primary goes through toString() for the banner but is assigned directly to the
        // initializer above.
        config.primaryNetwork = adsPreferences.primary.toString()
        config.secondaryNetwork = adsPreferences.secondary
        config.tertiaryNetwork = "none"
        // getString returns the string "false" when the key is absent, so a missing id reaches the
        // banner as that text, not as null.
        config.admobBannerId = adsPreferences.prefs.getString("admobBannerID", "false")
        config.unityBannerId = adsPreferences.prefs.getString("unityBannerID", "false")
        config.startBannerId = adsPreferences.bannerId
        // The same bannerId value fills two networks' banner slots.
        config.appLovinBannerId = adsPreferences.bannerId
        config.mopubConfigId = adsPreferences.mopubConfigId
        config.testMode = false
        config.load()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.search_menu, menu)
        val searchItem = menu.findItem(R.id.options_menu_main_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {

                // Every change of text, including clearing the box, is passed to the adapter's
                // filter; returning true marks the change as handled.
                val filter = tvAdapter.filter
                filter.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happened as the text changed.
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    public override fun onResume() {
        super.onResume()
        // onStart and onResume both run the check, so a normal start runs it twice in a row.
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
