/*
 * Robolectric tests of the start flow: each builds a SplashActivity, runs what it posted to the
 * main looper, and clicks the device chooser dialog it shows. Results are read back from the
 * preference files the app writes (mode, firebase, settings, player, ads) and from the activity
 * that the splash or MainActivity starts next. The chosen device is routed only by a second
 * SplashActivity, built from the restart intent the first one fires, so choose follows both. Which
 * JSON the data classes serve depends on the system property firebase.data, which is set through
 * TestData or directly before the splash is built.
 */
package ma.live.ugeentv

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Button
import android.widget.RadioButton
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.TestData
import java.io.File
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE; these are the same named files the app writes in the
     * application Robolectric builds for the test.
     */
    private fun prefs(name: String) = app.getSharedPreferences(name, 0)

    /** Clicks the chooser's [button] and starts the SplashActivity it restarts; returns where that one goes. */
    private fun choose(button: Int): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs what the splash posted; by then the chooser must be the latest dialog, or
        // findViewById on a null dialog fails.
        TestData.idle()
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(button).performClick()
        // The click ends this splash and fires an intent for a new SplashActivity; the route to
        // the device's screen is taken only by that second one.
        assertTrue(splash.isFinishing)
        val restart = shadowOf(splash).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The second splash is built from the restart intent itself; its next started activity, or
        // null if it started none, is the answer.
        val next = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        return shadowOf(next).nextStartedActivity?.component?.className
    }

    @Test
    fun startStoresTheThreeNodesAndRoutesByTheChosenDevice() {
        // The messaging stand-in lives as long as the JVM: a new one, so only this start's topic counts.
        FirebaseMessaging::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // A fresh copy of the sample data, so writes made by an earlier test in the same JVM do
        // not show up in this one.
        TestData.sample()
        // Phone leads to MainActivity; c8 = streams and c5 = moviesCategories below match indexes
        // 7 and 4 of the list in TestData.paths.
        assertEquals(MainActivity::class.java.name, choose(R.id.phone))
        assertEquals("phone", prefs("mode").getString("device", null))
        assertEquals("streams", prefs("firebase").getString("c8", null))
        assertEquals("moviesCategories", prefs("firebase").getString("c5", null))
        assertEquals("sample-key", prefs("settings").getString("youtubeApi", null))
        // The default passed is true, so a false result proves a stored false rather than a
        // missing key.
        assertFalse(prefs("settings").getBoolean("xtreamApi", true))
        assertEquals("", prefs("player").getString("url", null))
        assertEquals("admob", prefs("ads").getString("type", null))
        assertTrue("ALL" in FirebaseMessaging.getInstance().topics)

        // A second choice in the same test overwrites the first: device becomes smarttv and the
        // restart goes to SmartActivity.
        assertEquals(SmartActivity::class.java.name, choose(R.id.smarttv))
        assertEquals("smarttv", prefs("mode").getString("device", null))
    }

    @Test
    fun offlineStartStoresNothingAndStillShowsTheChooser() {
        // No file exists at this path, so the data the start reads is unavailable, which is the
        // offline case; the chooser must still appear.
        System.setProperty("firebase.data", "/nonexistent/firebase.json")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        TestData.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The file name is the assertion's message, so a failure tells which preference file got
        // written.
        for (name in listOf("firebase", "settings", "ads", "player")) assertTrue(name, prefs(name).all.isEmpty())
    }

    @Test
    fun vpnGuardFollowsTheStoredSettingAndVpnActivityLeavesTheApp() {
        // Robolectric's connectivity shadow reports VPN transport for the active network, so both
        // runs below see a VPN and only the stored setting differs.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, vpn)
        fun guardAfterStart(setting: Boolean): Intent? {
            // Only the vpn flag of the sample JSON is swapped; if the file's text stops matching
            // "vpn": false exactly, replace changes nothing and both runs read false.
            TestData.use(File("stubs/sample-data.json").readText().replace("\"vpn\": false", "\"vpn\": $setting"))
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            TestData.idle()
            // A new MainActivity after the splash stored the settings; its next started activity
            // is the guard's answer, null when it let MainActivity stay.
            return shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        }
        assertNull(guardAfterStart(false))
        val opened = guardAfterStart(true)!!
        assertEquals(VpnActivity::class.java.name, opened.component!!.className)

        val vpnActivity = Robolectric.buildActivity(VpnActivity::class.java, opened).setup().get()
        // The button must pass -1 to System.exit; exitStatusOf turns that call into a returned
        // status instead of ending the test JVM.
        assertEquals(-1, exitStatusOf { vpnActivity.findViewById<Button>(R.id.pnv_btn).performClick() })
    }

    /** Runs [block] and returns the status it passed to System.exit, which is stopped from ending the JVM. */
    @Suppress("DEPRECATION")
    private fun exitStatusOf(block: () -> Unit): Int? {
        // A local subclass, so the catch below takes only the exit thrown by checkExit and lets
        // any other SecurityException through.
        class Exit(val status: Int) : SecurityException()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            /**
             * Every other permission passes, so installing this manager changes nothing else while
             * block runs.
             */
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            block()
        } catch (e: Exit) {
            return e.status
        } finally {
            // Restored whether block returned, exited or threw, so later tests run under the
            // previous manager.
            System.setSecurityManager(previous)
        }
        // Reached only when block returns without calling System.exit.
        return null
    }
}
