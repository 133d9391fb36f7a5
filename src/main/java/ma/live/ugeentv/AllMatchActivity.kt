/*
 * Lists matches fetched through an ApiService from ServiceFactory, after the same ad setup as the
 * other list screens. onCreate sets up ads, then queues fetchItems with an AllMatchesCallback that
 * receives this activity. It also gives the theme switch the bold font and an
 * AllMatchCheckListener, which receives this activity too. The public lists and views are left for
 * those helpers to reach. A VPN check runs on start and resume.
 */
package ma.live.ugeentv

import android.app.Activity
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AllMatchCheckListener
import app.listeners.AllMatchesCallback
import app.ui.adapter.MatchAdapter
import app.model.MatchModel
import ads.init.AdsInitializer
import ads.init.BannerAdConfig
import api.ApiService
import api.ServiceFactory
import androidx.core.content.res.ResourcesCompat
import favorites.SettingsPreferences
import favorites.VpnDetector

class AllMatchActivity : AppCompatActivity() {

    lateinit var matchesRecycler: RecyclerView
    lateinit var matchAdapter: MatchAdapter
    lateinit var Matchesdata: ArrayList<MatchModel>
    lateinit var Postdata: List<MatchModel>


    lateinit var adsPreferences: SettingsPreferences

    private lateinit var vpnDetect: VpnDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_match)

        matchesRecycler = findViewById(R.id.recyclerView)

        // Both lists start empty here, before the request below is queued.
        Matchesdata = ArrayList()
        Postdata = ArrayList()

        adsPreferences = SettingsPreferences(this, 0)

        val activity = Activity()

        vpnDetect = VpnDetector(this, activity)

        // Ad setup mirrors the other list screens, except that the banner's primary network is
        // assigned without toString().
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
        config.primaryNetwork = adsPreferences.primary
        config.secondaryNetwork = adsPreferences.secondary
        config.tertiaryNetwork = "none"
        // When the key is absent, the id becomes the literal string "false".
        config.admobBannerId = adsPreferences.prefs.getString("admobBannerID", "false")
        config.unityBannerId = adsPreferences.prefs.getString("unityBannerID", "false")
        config.startBannerId = adsPreferences.bannerId
        config.appLovinBannerId = adsPreferences.bannerId
        config.mopubConfigId = adsPreferences.mopubConfigId
        config.testMode = false
        config.load()


        val apiService: ApiService = ServiceFactory.createService()

        // enqueue returns at once and the reply is handed to AllMatchesCallback later, so code
        // after this line runs before any result is known.
        apiService.fetchItems().enqueue(
            AllMatchesCallback(this)
        )


        val switchTheme = findViewById<Switch>(R.id.switch1)
        // getFont loads the font resource synchronously before it is applied to the switch.
        val light = ResourcesCompat.getFont(this, R.font.bold)
        switchTheme.typeface = light

        // Each toggle of the switch calls AllMatchCheckListener, which holds this activity.
        switchTheme.setOnCheckedChangeListener(AllMatchCheckListener(this))

        val noFavImage = findViewById<RelativeLayout>(R.id.noFavorite)

        if (Postdata.size == 0) {
            noFavImage.visibility = RelativeLayout.GONE
        } else {
            noFavImage.visibility = RelativeLayout.VISIBLE
        }


    }

    public override fun onResume() {
        super.onResume()
        // Called after onStart, which has just run the same check.
        vpnDetect.detect()
    }

    override fun onStart() {
        super.onStart()
        vpnDetect.detect()

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
