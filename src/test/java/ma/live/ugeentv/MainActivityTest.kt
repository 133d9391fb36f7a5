/*
 * Robolectric tests of MainActivity: its bottom navigation and menus, the update prompt, and the
 * notification extras it acts on when it starts. start loads the data paths, builds the activity
 * with an optional intent, and runs TestData.idle. Each call builds a new activity, so one test
 * can start it several times. Started activities are read back through nextStartedActivity, which
 * also removes them, so each check sees only what the last action started.
 */
package ma.live.ugeentv

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.listeners.MenuSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import ma.live.ugeentv.player.PlayerActivity
import ma.live.ugeentv.tabs.mobile.MoviesFragment
import ma.live.ugeentv.tabs.mobile.SeriesFragment
import ma.live.ugeentv.ui.category.CategoryFragment
import ma.live.ugeentv.ui.favorite.FavoriteFragment
import ma.live.ugeentv.ui.home.HomeFragment
import ma.live.ugeentv.ui.vod.VodFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.TestData

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(intent: Intent? = null): MainActivity {
        TestData.paths()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        TestData.idle()
        return activity
    }

    private fun shown(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)

    /**
     * Returns the class name of the next activity started, or null if none was.
     */
    private fun next(a: MainActivity): String? = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun bottomItemsSwapScreensAndMenusOpenLists() {
        TestData.sample()
        // Clears the static database reference first, so the assertion below shows that starting
        // the activity sets it.
        MainActivity.database = null
        val a = start()
        assertNotNull(MainActivity.database)
        assertTrue(shown(a) is HomeFragment)
        val nav = a.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.navigation_vod; TestData.idle()
        val vod = shown(a) as VodFragment
        // VodFragment opens on its movies tab, in its own child frameLayout.
        assertTrue(vod.childFragmentManager.findFragmentById(R.id.frameLayout) is MoviesFragment)
        vod.tabLayout.getTabAt(1)!!.select(); TestData.idle()
        assertTrue(vod.childFragmentManager.findFragmentById(R.id.frameLayout) is SeriesFragment)
        nav.selectedItemId = R.id.navigation_category; TestData.idle()
        val category = shown(a) as CategoryFragment
        // A category of the strip pushes its channel list on the back stack; Up pops it.
        category.mRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); TestData.idle()
        val depth = a.supportFragmentManager.backStackEntryCount
        assertTrue(depth > 0)
        assertTrue(a.onSupportNavigateUp())
        assertEquals(depth - 1, a.supportFragmentManager.backStackEntryCount)
        // Another screen drops the channel lists, whose container is gone: Back must not re-add them.
        nav.selectedItemId = R.id.navigation_favorite; TestData.idle()
        assertTrue(shown(a) is FavoriteFragment)
        assertEquals(0, a.supportFragmentManager.backStackEntryCount)
        nav.selectedItemId = R.id.navigation_home; TestData.idle()
        assertTrue(shown(a) is HomeFragment)

        // clickMenuItem calls the activity's options-item handler with that id, as a toolbar tap
        // would.
        shadowOf(a).clickMenuItem(R.id.action_search)
        assertEquals(AllChannelsActivity::class.java.name, next(a))
        shadowOf(a).clickMenuItem(R.id.action_menu); TestData.idle()
        // single() fails unless exactly one menu sheet is added.
        val sheet = a.supportFragmentManager.fragments.filterIsInstance<MenuSheet>().single()
        val root = sheet.requireView()
        root.findViewById<View>(R.id.button2).performClick()
        assertEquals(AllMoviesActivity::class.java.name, next(a))
        root.findViewById<View>(R.id.button3).performClick()
        assertEquals(AllSeriesActivity::class.java.name, next(a))
        // This button closes the sheet.
        root.findViewById<View>(R.id.button).performClick(); TestData.idle()
        assertFalse(a.supportFragmentManager.fragments.any { it is MenuSheet })
    }

    @Test
    fun updatePromptOnlyForAnotherVersion() {
        TestData.update("2.0")
        TestData.acceptUpdate(start())

        // Clears the recorded dialogs, so the next check sees only a dialog shown by the second
        // start.
        ShadowDialog.reset()
        TestData.update("1.0")
        start()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun notificationExtrasOpenLinkOrChannel() {
        TestData.sample()
        val context = RuntimeEnvironment.getApplication()
        fun extras(link: String, channel: String) =
            Intent(context, MainActivity::class.java).putExtra("link", link).putExtra("channelID", channel)
        // The text "null" counts as a missing value in these extras. With channelID "null", only
        // the link is opened, in an ACTION_VIEW intent for its URI.
        val link = shadowOf(start(extras("http://127.0.0.1/news", "null"))).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse("http://127.0.0.1/news"), link.data)
        // With link "null", the channel opens in the player instead.
        val player = shadowOf(start(extras("null", "sport1"))).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("sport1", player.getStringExtra("channelsID"))
        assertEquals("on", player.getStringExtra("onStream"))
        // With both extras "null", nothing is started.
        assertNull(shadowOf(start(extras("null", "null"))).nextStartedActivity)
    }
}
