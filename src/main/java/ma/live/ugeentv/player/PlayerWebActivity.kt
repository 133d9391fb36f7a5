/*
 * Shows the page named by the "link" extra full screen in a WebView and sets up ads around it.
 * onCreate first starts the ad SDKs from stored settings and loads an interstitial. It then
 * configures the WebView, with JavaScript on and file and content access off, before loading the
 * link. onResume and onStop pass the activity's lifecycle on to the WebView, and onStop also shows
 * the interstitial loaded in onCreate. onWindowFocusChanged sets the immersive full-screen flags
 * again each time the window regains focus.
 */
package ma.live.ugeentv.player

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import ads.init.AdsInitializer
import ads.init.InterstitialAd
import favorites.SettingsPreferences
import ma.live.ugeentv.R
import java.util.LinkedHashMap

class PlayerWebActivity : AppCompatActivity() {
    private lateinit var adsPreferences : SettingsPreferences
    lateinit var mWebView: WebView
    lateinit var interstitialAd: InterstitialAd
    private val viewCache = LinkedHashMap<Any, Any>()

    fun getAdsPreferences(): SettingsPreferences {
        return adsPreferences
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.player_web)
        // adsPreferences is lateinit, so it must be assigned here before any getAdsPreferences()
        // call below, because reading it earlier throws.
        adsPreferences = SettingsPreferences(this, 0)

        AdsInitializer(this).initEnabled(getAdsPreferences().initEnabled).primaryNetwork(getAdsPreferences().primaryNetwork)
            .secondaryNetwork("none").startAppId(getAdsPreferences().startAppId).unityGameId(
                getAdsPreferences().unityGameId
            ).applovinSdkKey(resources.getString(R.string.applovin_sdk_key))
            .mopubConfigId(
                getAdsPreferences().mopubConfigId
            ).initialize()
        // The interstitial is loaded now so that it is ready when onStop calls show(). Each
        // network's unit ID is read from stored preferences, and "false" is passed when that key
        // is absent.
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

        // This hides only the navigation bar at once; onWindowFocusChanged widens it to sticky
        // immersive mode once the window has focus.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        mWebView=findViewById(R.id.webView)
        mWebView.getSettings().setJavaScriptEnabled(true)
        mWebView.setWebChromeClient( WebChromeClient())
        mWebView.setWebViewClient(WebViewClient())
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON)
        mWebView.getSettings().setAllowFileAccess(false)
        mWebView.getSettings().setAllowContentAccess(false)
        // Without a "link" extra nothing is loaded and the WebView stays blank.
        val link=intent.getStringExtra("link")
        if (link != null) {
            mWebView.loadUrl(link)
        }
    }



    override fun onResume() {
        super.onResume()
        mWebView.onResume()
    }
    override fun onStop()  {
        super.onStop()
        // Pausing the WebView halts its extra processing while the activity is hidden, and
        // onResume resumes it.
        mWebView.onPause()
        interstitialAd.show()
    }
    override fun onWindowFocusChanged(hasFocus:Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The bars can come back after the window loses focus, for example behind a dialog, so the
        // flags are set again on every regain. IMMERSIVE_STICKY lets a swipe reveal the bars
        // briefly without clearing these flags.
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
}
