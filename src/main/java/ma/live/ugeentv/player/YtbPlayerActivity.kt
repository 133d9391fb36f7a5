/*
 * Plays a YouTube video whose ID comes from the "link" extra in a full-screen YouTubeBaseActivity,
 * and shows an interstitial ad when the activity stops or the video ends. onCreate sets up the
 * window, starts the ad SDKs and loads the interstitial from stored settings. It then starts
 * player initialization with a key from a second preferences object, and the activity itself
 * receives the outcome. On success, PlayerStateListener is attached and the video loads. A
 * recoverable failure shows the library's dialog, and returning from it starts initialization
 * again.
 */
package ma.live.ugeentv.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import ads.init.AdsInitializer
import ads.init.InterstitialAd
import favorites.SettingsPreferences
import ma.live.ugeentv.R
import java.util.LinkedHashMap

open class YtbPlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    lateinit var youTubeView: YouTubePlayerView
    lateinit var settingsPreferences: SettingsPreferences
    private val viewCache = LinkedHashMap<Any, Any>()
    lateinit var playerStateChangeListener: PlayerStateListener
    private lateinit var adsPreferences : SettingsPreferences
    lateinit var interstitialAd: InterstitialAd

    fun getAdsPreferences(): SettingsPreferences {
        return adsPreferences
    }

    // Request code 1 comes from the recovery dialog shown in onInitializationFailure
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // The retry reads its key from the "youtubeapi" shared preferences under "key", and falls
        // back to "No name defined" when that entry is missing.
        val settings = getSharedPreferences("youtubeapi", Context.MODE_PRIVATE)
        val YOUTUBE_API = settings.getString("key", "No name defined")
        // resultCode is not checked, so initialization is retried however the recovery dialog was
        // closed.
        if (requestCode == 1) {
            youTubeView.initialize(YOUTUBE_API, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView or it throws, which is why the
        // window is configured before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        setContentView(R.layout.activity_ytb_player)

        // This lateinit field must be assigned before the getAdsPreferences() calls below.
        adsPreferences = SettingsPreferences(this, 0)

        AdsInitializer(this).initEnabled(getAdsPreferences().initEnabled).primaryNetwork(getAdsPreferences().primaryNetwork)
            .secondaryNetwork("none").startAppId(getAdsPreferences().startAppId).unityGameId(
                getAdsPreferences().unityGameId
            ).applovinSdkKey(resources.getString(R.string.applovin_sdk_key))
            .mopubConfigId(
                getAdsPreferences().mopubConfigId
            ).initialize()
        // Loading now lets both onStop and PlayerStateListener.onVideoEnded show the same ad
        // later.
        interstitialAd = InterstitialAd(this).initEnabled(getAdsPreferences().initEnabled)
            .primaryNetwork(getAdsPreferences().primaryNetwork).secondaryNetwork("none")
            .admobId(getAdsPreferences().prefs.getString("admobInterstitialID", "false"))
            .unityId(getAdsPreferences().prefs.getString("unityInterstitialID", "false"))
            .startAppInterstitial(
                getAdsPreferences().adTypes, getAdsPreferences().adTypes,
                1
            )
            .mopubId(getAdsPreferences().prefs.getString("mopubInterstitialID", "false"))
            .load()

        settingsPreferences = SettingsPreferences(this, 1)
        youTubeView = findViewById(R.id.youtube_view)
        // The outcome arrives later in onInitializationSuccess or onInitializationFailure on this
        // activity, and the success path reads playerStateChangeListener.
        youTubeView.initialize(settingsPreferences.prefs.getString("youtubeApi", "false"), this)

        playerStateChangeListener = PlayerStateListener()
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, errorReason: YouTubeInitializationResult) {
        // A user-recoverable error is one the library can offer to resolve through its own dialog.
        // Any other failure only gets a generic toast and no retry.
        if (errorReason.isUserRecoverableError) {
            errorReason.getErrorDialog(this, 1).show()
        } else {
            Toast.makeText(
                this, resources.getString(R.string.error_generic),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer, wasRestored: Boolean) {
        player.setPlayerStateChangeListener(playerStateChangeListener)

        // wasRestored is true when the player returns with its earlier state, so the video is
        // loaded only on a fresh start and playback is not restarted from zero.
        if (!wasRestored) {
            val videoId = intent.getStringExtra("link")
            player.loadVideo(videoId)
        }
    }

    override fun onStop()  {
        super.onStop()
        interstitialAd.show()
    }

    override fun onWindowFocusChanged(hasFocus:Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * This is an inner class so it can reach the activity's interstitialAd. Only onVideoEnded
     * acts, and every other callback does nothing.
     */
    inner class PlayerStateListener : YouTubePlayer.PlayerStateChangeListener {

        override fun onLoading() {

        }

        override fun onLoaded(s: String) {

        }

        override fun onAdStarted() {

        }

        override fun onVideoStarted() {

        }

        override fun onVideoEnded() {
            // This is the same interstitialAd that onStop shows, so the ad can be shown once at
            // the end of the video and again when the activity stops.
            interstitialAd.show()
        }

        override fun onError(errorReason: YouTubePlayer.ErrorReason) {

        }
    }
}
