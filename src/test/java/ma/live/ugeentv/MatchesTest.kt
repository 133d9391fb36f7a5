/*
 * Robolectric tests of the match lists on three screens: the home screen, the TV matches tab and
 * AllMatchActivity. The lists are fed either from the sample database or from a LocalApiServer
 * that serves JSON. api turns on the matchApi setting and sets the api.baseUrl system property.
 * Unless it is given a URL, it first starts a server with the given JSON. settle waits for
 * OkHttp's dispatcher to finish every call, then runs the main looper so the posted callbacks
 * reach the views. The @Before method makes Retrofit deliver callbacks on the main looper, and the
 * @After method stops any server a test started.
 */
package ma.live.ugeentv

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.ServiceFactory
import app.browse.CategoriesFragment
import app.browse.MatchesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import ma.live.ugeentv.player.PlayerActivity
import ma.live.ugeentv.ui.home.HomeFragment
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalApiServer
import testing.RealFilter
import testing.TestData
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchesTest {
    /**
     * Set by api when it starts a server. It stays null when a test passes its own URL, and then
     * stop() has nothing to do.
     */
    private var server: LocalApiServer? = null

    @Before
    fun retrofitAsOnAndroid() {
        // Retrofit picks its platform once, by java.vm.name: as Dalvik it delivers callbacks on the
        // main looper, as on a device (otherwise on OkHttp's thread, which may not touch the views).
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // finally puts the real VM name back even if loading the class fails.
        try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
        TestData.sample()
        TestData.paths()
    }

    @After
    fun stop() { server?.stop() }

    private fun api(url: String?, matches: String = """[
            {"matchId": "7", "matchDate": "2026-01-01", "matchTime": "20:00", "matchLive": "1", "matchHometeamName": "Live A", "matchAwayteamName": "Live B"},
            {"matchId": "8", "matchDate": "2026-01-01", "matchTime": "18:00", "matchLive": "0", "matchHometeamName": "Early A", "matchAwayteamName": "Early B"}]""") {
        // commit() stores the flag synchronously, before any activity is built; the database tests
        // leave it unset.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("matchApi", true).commit()
        // The default JSON holds a live match at 20:00 and a non-live one at 18:00, so the checks
        // can tell the live list apart from the main list.
        System.setProperty("api.baseUrl", url ?: LocalApiServer(matches)
            .also { server = it; it.start() }.baseUrl)
    }

    /** Waits until the match API's calls are done, then runs what they posted and lays out. */
    private fun settle() {
        // Reads ServiceFactory's private static client by reflection, to reach the dispatcher that
        // runs its calls.
        val dispatcher = (ServiceFactory::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient).dispatcher
        // Running plus queued calls reach zero only when every request has finished, whether
        // answered or failed.
        TestData.waitFor { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 }
        // idleFor advances the main looper's clock by 100 ms and runs what is due, including the
        // callbacks Retrofit posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun names(list: RecyclerView) = TestData.texts(list, R.id.name1)

    /**
     * Clicks the row and returns the started activity's class name, with its channelsID and
     * onStream extras.
     */
    private fun opened(activity: FragmentActivity, row: View): List<String?> {
        row.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        return listOf(intent.component!!.className, intent.getStringExtra("channelsID"), intent.getStringExtra("onStream"))
    }

    private fun tvMatches(): RecyclerView {
        val tv = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        // Tab 1 is the matches tab. The looper is run so that its fragment is placed in
        // frameLayout before it is read.
        tv.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return (tv.supportFragmentManager.findFragmentById(R.id.frameLayout) as MatchesFragment).matchesRecycler
    }

    @Test
    fun theDatabaseMatchesListOnHomeAndTv() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = home.findViewById<RecyclerView>(R.id.matchesRecycler)
        // Without the API, the home list shows the sample database's matches by team name.
        assertEquals(listOf("Team A", "Team C"), names(list))
        // Without the API, the live section and Show all stay hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.liveMatches).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.showAll).visibility)
        assertEquals(listOf(PlayerActivity::class.java.name, "sport1", "on"), opened(home, list.getChildAt(0)))

        assertEquals(listOf("Team A", "Team C"), names(tvMatches()))
    }

    @Test
    fun homeFollowsDatabaseWritesOnlyWhileShown() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A write to one team name reaches the shown list at once.
        TestData.write("matches/m1/team1", "Team E")
        assertEquals(listOf("Team E", "Team C"), names(home.findViewById(R.id.matchesRecycler)))
        // Another screen: the home screen left must no longer follow the matches.
        val fragment = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as HomeFragment
        // After switching to VOD, deleting m2 must leave the old fragment's list at two entries.
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_vod; TestData.idle()
        TestData.write("matches/m2", null)
        assertEquals(2, fragment.matchesList.size)
    }

    @Test
    fun aWriteRefreshesTheTvMatchesOnceUntilTheTabIsLeft() {
        val tv = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        val tabs = tv.findViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(1)!!.select(); TestData.idle()
        val matches = tv.supportFragmentManager.findFragmentById(R.id.frameLayout) as MatchesFragment
        TestData.write("matches/m1/team1", "Team Z")
        assertEquals(listOf("Team Z", "Team C"), names(matches.matchesRecycler))
        // Once the tab is left, this second write must not reach the list the old fragment kept.
        tabs.getTabAt(2)!!.select(); TestData.idle()
        TestData.write("matches/m2/team1", "Team Y")
        assertEquals(listOf("Team Z", "Team C"), matches.matchesList.map { it.team1 })
    }

    @Test
    fun anApiAnswerAfterTheTvMatchesTabIsLeftIsDropped() {
        api(null)
        val tv = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        val tabs = tv.findViewById<TabLayout>(R.id.tabs)
        // The tabs are swapped without running the main looper, so the answer comes after both.
        tabs.getTabAt(1)!!.select(); tv.supportFragmentManager.executePendingTransactions()
        tabs.getTabAt(2)!!.select(); tv.supportFragmentManager.executePendingTransactions()
        settle()
        // The categories fragment is still in place, so the late answer replaced nothing.
        assertEquals(CategoriesFragment::class.java, tv.supportFragmentManager.findFragmentById(R.id.frameLayout)!!.javaClass)
    }

    @Test
    fun theApiMatchesFillHomeAllMatchesAndTv() {
        api(null)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val live = home.findViewById<RecyclerView>(R.id.liveRecycler)
        // Only the match with matchLive "1" is in the live list; the other match goes to the main
        // list.
        assertEquals(listOf("Live A"), names(live))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.liveMatches).visibility)
        // A live row opens on its bgLeague view, and the player gets the match's matchId as
        // channelsID.
        assertEquals(listOf(PlayerActivity::class.java.name, "7", "on"), opened(home, live.getChildAt(0).findViewById(R.id.bgLeague)))
        val list = home.findViewById<RecyclerView>(R.id.matchesRecycler)
        assertEquals(listOf("Early A"), names(list))
        assertEquals(listOf(PlayerActivity::class.java.name, "8", "on"), opened(home, list.getChildAt(0)))

        home.findViewById<View>(R.id.showAll).performClick()
        // The intent that the Show all click started is used to build the AllMatchActivity that is
        // checked next.
        val all = Robolectric.buildActivity(AllMatchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        val allList = all.findViewById<RecyclerView>(R.id.recyclerView)
        // Both matches are listed here, the non-live one first.
        assertEquals(listOf("Early A", "Live A"), names(allList))
        val switch = all.findViewById<Switch>(R.id.switch1)
        // One click narrows the list to the live match, and the second click brings both back.
        switch.performClick()
        settle()
        assertEquals(listOf("Live A"), names(allList))
        switch.performClick()
        settle()
        assertEquals(listOf("Early A", "Live A"), names(allList))

        val tv = tvMatches()
        settle()
        assertEquals(listOf("Early A", "Live A"), names(tv))
    }

    @Test
    @Config(shadows = [RealFilter::class])
    fun allMatchesShowAMatchWithNoTimeFilterOnTheMainThreadAndResetAReusedRow() {
        // The second match has an empty matchTime and a non-numeric matchStatus. The first is
        // live, with status 30.
        api(null, """[
            {"matchId": "7", "matchDate": "2026-01-01", "matchTime": "20:00", "matchLive": "1", "matchStatus": "30", "matchHometeamName": "Live A"},
            {"matchId": "8", "matchDate": "2026-01-01", "matchTime": "", "matchLive": "0", "matchStatus": "Interrupted", "matchHometeamName": "Stopped A"}]""")
        val all = Robolectric.buildActivity(AllMatchActivity::class.java).setup().get()
        settle()
        val list = all.findViewById<RecyclerView>(R.id.recyclerView)
        // The match with no time is listed too.
        assertEquals(listOf("Stopped A", "Live A"), names(list))
        // Filtering by "1" through the adapter's Filter leaves only the live match.
        all.matchAdapter.filter.filter("1")
        TestData.publish(list, 2)
        assertEquals(listOf("Live A"), names(list))
        // The row that showed the interrupted match shows the live one's progress in its own colour.
        val row = list.getChildAt(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.circular_determinative_pb).visibility)
        assertEquals(all.getColor(R.color.colorAccent), row.findViewById<TextView>(R.id.progress_tv).currentTextColor)
    }

    @Test
    fun aFailedRequestLeavesTheListsAsTheyWere() {
        // A base URL is given, so no server starts and every request goes to that address.
        api("http://127.0.0.1:9/")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val all = Robolectric.buildActivity(AllMatchActivity::class.java).setup().get()
        settle()
        // No adapter is set after the failed requests, so each list keeps the null adapter it
        // started with.
        assertEquals(null, home.findViewById<RecyclerView>(R.id.liveRecycler).adapter)
        assertEquals(null, home.findViewById<RecyclerView>(R.id.matchesRecycler).adapter)
        assertEquals(null, all.findViewById<RecyclerView>(R.id.recyclerView).adapter)
    }
}
