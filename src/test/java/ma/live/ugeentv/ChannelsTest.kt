/*
 * Robolectric tests of the category strips, channel lists and favourites on two screens: the phone
 * screen (MainActivity's category tab) and the TV screen (SmartActivity's tabs). Two all-channel
 * screens are tested as well. Each test loads the sample data with TestData.sample and
 * TestData.paths before an activity is built. It then changes the data with TestData.write, to
 * check which lists follow the change and which stop once their screen or view is gone. Choosing a
 * category adds a channel-list fragment over the previous one; the channels helper checks that the
 * newest list covers the older ones before its rows are read.
 */
package ma.live.ugeentv

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.ChannelListFragment
import app.browse.TabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ma.live.ugeentv.player.PlayerActivity
import ma.live.ugeentv.tv.ChannelsActivity
import ma.live.ugeentv.ui.category.CategoryFragment
import ma.live.ugeentv.ui.favorite.FavoriteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.RealFilter
import testing.TestData

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    /** The names on the rows of [r]: channel cards name their channel, category rows their category. */
    private fun names(r: RecyclerView) = TestData.rows(r).map { v ->
        (v.findViewById<TextView>(R.id.channels_name) ?: v.findViewById(R.id.title)).text.toString() }

    /**
     * The !! fails the test when no view holder is bound at position i, for example when that row
     * is not laid out.
     */
    private fun row(r: RecyclerView, i: Int) = r.findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * This is the fragment now in the phone navigation host, which the bottom navigation items
     * replace.
     */
    private fun shown(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)

    /**
     * Lays the category [strip] out, which adds a list of its selected category, and returns that list
     * after checking that it covers the lists added before: last in the container and opaque.
     */
    private fun channels(a: FragmentActivity, strip: RecyclerView): RecyclerView {
        // Only the side effect of names is wanted here; its result is dropped.
        names(strip)
        // findFragmentById returns the most recently added fragment in that container, which is
        // the newest list.
        val root = a.supportFragmentManager.findFragmentById(R.id.fragmeView)!!.requireView()
        val container = root.parent as ViewGroup
        // The newest list's root must be the container's last child, so it is drawn over the
        // others.
        assertSame(root, container.getChildAt(container.childCount - 1))
        assertEquals(255, (root.background as ColorDrawable).alpha)
        return root.findViewById(R.id.recyclerView)
    }

    /** Show all, type [query] in the dialog's search box, choose the one category left. */
    private fun chooseInDialog(showAll: View, query: String) {
        showAll.performClick(); TestData.idle()
        // This is the dialog that the Show all click opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SearchView>(R.id.country_search).setQuery(query, false); TestData.idle()
        val shows = dialog.findViewById<RecyclerView>(R.id.RecyclerView)
        assertEquals(listOf("Sports"), names(shows))
        row(shows, 0).performClick(); TestData.idle()
        // Choosing a row also closes the dialog.
        assertFalse(dialog.isShowing)
    }

    /**
     * edit runs after the sample data is loaded and before the activity is built, so a test can
     * change the data the screen first reads.
     */
    private fun start(edit: () -> Unit = {}): MainActivity {
        TestData.sample(); TestData.paths(); edit()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestData.idle()
        // Selecting this item puts CategoryFragment in the navigation host, which the tests then
        // cast shown(a) to.
        a.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_category; TestData.idle()
        return a
    }

    @Test
    fun browseCategoriesSearchAndOpenChannel() {
        val a = start()
        val category = shown(a) as CategoryFragment
        // The strip lists the categories in data order. The News list shows first, before any
        // click.
        assertEquals(listOf("News", "Sports", "Music"), names(category.mRecycler))
        assertEquals(listOf("News One", "News Two"), names(channels(a, category.mRecycler)))
        // The search narrows the dialog to "Sports"; choosing it selects Sports in the strip.
        chooseInDialog(category.root.findViewById(R.id.showAll), "spo")
        val list = channels(a, category.mRecycler)
        assertEquals(listOf("Sport One"), names(list))
        row(list, 0).performClick()
        // nextStartedActivity returns, and removes, the intent that the row click started.
        val player = shadowOf(a).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The intent carries the channel's key under channelsID and "on" under onStream.
        assertEquals("sport1", player.getStringExtra("channelsID"))
        assertEquals("on", player.getStringExtra("onStream"))
    }

    @Test
    fun tvTabsDialogChoosesTheSearchedCategoryAndEachListCoversTheLast() {
        TestData.sample(); TestData.paths()
        val a = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        TestData.idle()
        // On TV, the category strip lives in TabsFragment, in the frameLayout container.
        val tabs = a.supportFragmentManager.findFragmentById(R.id.frameLayout) as TabsFragment
        assertEquals(listOf("News One", "News Two"), names(channels(a, tabs.mRecycler)))
        chooseInDialog(tabs.root.findViewById(R.id.showAll), "spo")
        assertEquals(listOf("Sport One"), names(channels(a, tabs.mRecycler)))
        // Row 2 is Music, which no sample channel belongs to, so the list added for it is empty.
        row(tabs.mRecycler, 2).performClick(); TestData.idle()
        assertEquals(emptyList<String>(), names(channels(a, tabs.mRecycler)))
    }

    @Test @Config(shadows = [RealFilter::class])
    fun searchesChangeTheListsOnlyOnTheMainThread() {
        val category = shown(start()) as CategoryFragment
        category.root.findViewById<View>(R.id.showAll).performClick(); TestData.idle()
        // The dialog opened by Show all, searched below through its country_search box.
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog rows show their name in the title view and the channel rows in channels_name,
        // so each search passes the view id to read.
        assertEquals(listOf("Sports"), TestData.search(dialog.findViewById(R.id.country_search), "spo", dialog.findViewById(R.id.RecyclerView), R.id.title))
        // Both all-channel screens are checked with the same query and the same expected channel.
        for (screen in listOf(AllChannelsActivity::class.java, ChannelsActivity::class.java)) {
            val a = Robolectric.buildActivity(screen).setup().get()
            assertEquals(listOf("Sport One"), TestData.search(TestData.searchBox(a), "spo", a.findViewById(R.id.recyclerView), R.id.channels_name))
        }
    }

    @Test
    fun aChannelWithoutCidIsLeftOutOfThePhoneList() {
        // Clearing ch1's cid before the activity starts removes News One from the News list.
        val a = start { TestData.write("channels/ch1/cid", null) }
        assertEquals(listOf("News Two"), names(channels(a, (shown(a) as CategoryFragment).mRecycler)))
    }

    @Test
    fun aWriteRefreshesTheTvChannelsOnceUntilTheScreenIsDestroyed() {
        TestData.sample(); TestData.paths()
        val tv = Robolectric.buildActivity(SmartActivity::class.java).setup()
        TestData.idle()
        val tabs = tv.get().supportFragmentManager.findFragmentById(R.id.frameLayout) as TabsFragment
        val list = channels(tv.get(), tabs.mRecycler)
        // The write lands while the list is shown, and the list updates without another click.
        TestData.write("channels/ch2/name", "News 2")
        assertEquals(listOf("News One", "News 2"), names(list))
        // A channel that loses its cid drops out of the list.
        TestData.write("channels/ch1/cid", null)
        assertEquals(listOf("News 2"), names(list))
        // The open dialog of all categories is refreshed once too.
        tabs.root.findViewById<View>(R.id.showAll).performClick(); TestData.idle()
        TestData.write("categories/k3/name", "Songs")
        assertEquals(listOf("News", "Sports", "Songs"), names(ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView)))
        // The fragment is kept so its data can be read after the activity is destroyed and its
        // view is gone.
        val fragment = FragmentManager.findFragment<ChannelListFragment>(list)
        // Once the screen is destroyed, writes must stop reaching the list; restoring ch1's cid
        // below leaves filteredTV with News 2 only.
        tv.pause().stop().destroy()
        TestData.write("channels/ch1/cid", 1)
        assertEquals(listOf("News 2"), fragment.filteredTV.map { it.name })
    }

    @Test
    fun theChannelScreensListEachChannelOnceLeaveOutOneWithoutCidAndStopAtDestroy() {
        // Both screens go through the same steps, each with freshly loaded sample data.
        for (screen in listOf(AllChannelsActivity::class.java, ChannelsActivity::class.java)) {
            TestData.sample(); TestData.paths()
            val c = Robolectric.buildActivity(screen).setup()
            TestData.idle()
            TestData.write("channels/ch2/name", "News 2")
            TestData.write("channels/ch1/cid", null)
            val list = c.get().findViewById<RecyclerView>(R.id.recyclerView)
            // News One has lost its cid and News 2 is renamed. Sport One, from another category,
            // is listed too, and each channel appears once.
            assertEquals(listOf("News 2", "Sport One"), names(list))
            c.pause().stop().destroy()
            TestData.write("channels/ch1/cid", 1)
            // After destroy, the write that restores ch1's cid leaves the adapter at two items.
            assertEquals(2, list.adapter!!.itemCount)
        }
    }

    @Test
    fun aWriteRefreshesThePhoneCategoriesOnceUntilTheirViewGoes() {
        val a = start()
        val category = shown(a) as CategoryFragment
        // Opens the dialog, so that both the dialog and the strip are showing when the write
        // comes.
        category.root.findViewById<View>(R.id.showAll).performClick(); TestData.idle()
        TestData.write("categories/k3/name", "Songs")
        assertEquals(listOf("News", "Sports", "Songs"), names(category.mRecycler))
        assertEquals(listOf("News", "Sports", "Songs"), names(ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView)))
        // The dialog is dismissed first, so only the strip's view is left to go when home is
        // selected.
        ShadowDialog.getLatestDialog().dismiss()
        a.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home; TestData.idle()
        TestData.write("categories/k3/name", "Music")
        // filtered still holds "Songs", so the write made after the view went was not applied.
        assertEquals(listOf("News", "Sports", "Songs"), category.filtered.map { it.name })
    }

    @Test
    fun aRebindOfTheChosenCategoryShowsItsListNoMore() {
        // Phone: the click rebinds every row; the chosen list is shown once, one step for Back.
        val a = start()
        val strip = (shown(a) as CategoryFragment).mRecycler
        channels(a, strip)
        // This is the back stack depth before the click; the click must add exactly one entry.
        val steps = a.supportFragmentManager.backStackEntryCount
        row(strip, 1).performClick(); TestData.idle()
        assertEquals(listOf("Sport One"), names(channels(a, strip)))
        assertEquals(steps + 1, a.supportFragmentManager.backStackEntryCount)

        // TV: a write to the categories rebinds the highlighted row; it adds no other list.
        val tv = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        TestData.idle()
        val tabs = tv.supportFragmentManager.findFragmentById(R.id.frameLayout) as TabsFragment
        // Counts the list fragments of every category, whether shown or covered.
        fun lists() = tv.supportFragmentManager.fragments.count { it is ChannelListFragment }
        channels(tv, tabs.mRecycler)
        val added = lists()
        // Rewrites k1 with the name it already has, which rebinds its row without changing what is
        // shown.
        TestData.write("categories/k1/name", "News")
        assertEquals(listOf("News One", "News Two"), names(channels(tv, tabs.mRecycler)))
        // The rebind adds no list, so the count stays the same.
        assertEquals(added, lists())
    }

    @Test
    @Config(shadows = [RealFilter::class])
    fun tvDialogSearchResultsComeOnTheMainThreadAndATapBeforeTheirLayoutDoesNothing() {
        TestData.sample(); TestData.paths()
        val a = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        TestData.idle()
        val tabs = a.supportFragmentManager.findFragmentById(R.id.frameLayout) as TabsFragment
        tabs.root.findViewById<View>(R.id.showAll).performClick(); TestData.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val shows = dialog.findViewById<RecyclerView>(R.id.RecyclerView)
        assertEquals(listOf("News", "Sports", "Music"), names(shows))
        // The view of row 0, News, is kept so it can be clicked after the results change.
        val first = row(shows, 0)
        // Filters through the dialog adapter's Filter directly, not through the search box.
        tabs.categoriesAdapterShow.filter.filter("spo")
        TestData.publish(shows, 3)
        // A tap after the results came, before the layout that rebinds the rows, chooses nothing.
        first.performClick()
        // The click on the row that has not been rebound chooses nothing, so the dialog stays
        // open.
        assertTrue(dialog.isShowing)
        assertEquals(listOf("Sports"), names(shows))
    }

    @Test
    fun favouriteToggledOnIsListedAndOffLeavesEmptyView() {
        val a = start()
        val list = channels(a, (shown(a) as CategoryFragment).mRecycler)
        // Row 1 of the News list is News Two.
        val heart = TestData.rows(list)[1].findViewById<ImageView>(R.id.fav_btn)
        heart.performClick()
        assertEquals(a.getString(R.string.add_fav), ShadowToast.getTextOfLatestToast())
        // createdFromResId shows which drawable the heart was last set to.
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(heart.drawable).createdFromResId)
        val nav = a.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.navigation_favorite; TestData.idle()
        val favorites = shown(a) as FavoriteFragment
        assertEquals(listOf("News Two"), names(favorites.recyclerView))
        // NoQuotes is the empty view of the favourites list, hidden while the list has rows.
        assertEquals(View.GONE, favorites.NoQuotes.visibility)
        row(favorites.recyclerView, 0).findViewById<View>(R.id.fav_btn).performClick()
        assertEquals(a.getString(R.string.remove_fav), ShadowToast.getTextOfLatestToast())
        // Leaving and coming back builds the favourites screen again, and it now has no rows.
        nav.selectedItemId = R.id.navigation_home; TestData.idle()
        nav.selectedItemId = R.id.navigation_favorite; TestData.idle()
        assertEquals(View.VISIBLE, (shown(a) as FavoriteFragment).NoQuotes.visibility)
    }
}
