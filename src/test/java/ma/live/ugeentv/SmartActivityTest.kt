/*
 * Drives SmartActivity under Robolectric: its tab strip swaps fragments in frameLayout, and its
 * menu items open bottom sheets whose buttons start the TV list screens. start sets up TestData
 * paths and builds and idles the activity, while click opens a sheet by menu item and presses one
 * of its buttons. Writes through TestData show that each category fragment refreshes while shown
 * and keeps its last list once its tab is left. A last test runs the update prompt through
 * TestData.
 */
package ma.live.ugeentv

import android.view.View
import androidx.fragment.app.DialogFragment
import app.browse.CategoriesFragment
import app.browse.CategoryGridFragment
import app.browse.MatchesFragment
import app.browse.TabsFragment
import app.listeners2.MenuBottomSheet
import app.listeners2.SearchBottomSheet
import com.google.android.material.tabs.TabLayout
import ma.live.ugeentv.tv.ChannelsActivity
import ma.live.ugeentv.tv.MoviesActivity
import ma.live.ugeentv.tv.SeriesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestData

@RunWith(RobolectricTestRunner::class)
class SmartActivityTest {
    private fun start(): SmartActivity {
        TestData.paths()
        val activity = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        TestData.idle()
        return activity
    }

    /** Opens the sheet behind [item], clicks its [button] and returns the sheet. */
    private fun click(a: SmartActivity, item: Int, sheet: Class<out DialogFragment>, button: Int): DialogFragment {
        // clickMenuItem fires the options-menu item; idling lets the sheet be added before it is
        // looked up.
        shadowOf(a).clickMenuItem(item); TestData.idle()
        // last() takes the newest sheet of that class in case an earlier one is still in the
        // manager.
        val shown = a.supportFragmentManager.fragments.filterIsInstance(sheet).last()
        shown.requireView().findViewById<View>(button).performClick(); TestData.idle()
        return shown
    }

    @Test
    fun tabsSwapScreensAndSheetsOpenTheTvLists() {
        TestData.sample()
        val a = start()
        // Class of the fragment now in frameLayout, compared after each tab change.
        fun shown() = a.supportFragmentManager.findFragmentById(R.id.frameLayout)!!.javaClass
        assertEquals(TabsFragment::class.java, shown())
        val tabs = a.findViewById<TabLayout>(R.id.tabs)
        val screens = listOf(MatchesFragment::class.java, CategoriesFragment::class.java, CategoryGridFragment::class.java, TabsFragment::class.java)
        // Tabs 1, 2, 3 then 0 are paired in order with the expected screens, ending back on the
        // first tab's TabsFragment.
        for ((tab, screen) in listOf(1, 2, 3, 0).zip(screens)) {
            tabs.getTabAt(tab)!!.select(); TestData.idle()
            assertEquals(screen, shown())
        }

        fun next() = shadowOf(a).nextStartedActivity
        click(a, R.id.action_menu, MenuBottomSheet::class.java, R.id.button2)
        val movies = next()
        assertEquals(MoviesActivity::class.java.name, movies.component!!.className)
        // The default true makes this fail unless the extra is present and false.
        assertFalse(movies.getBooleanExtra("category", true))
        click(a, R.id.action_menu, MenuBottomSheet::class.java, R.id.button3)
        assertEquals(SeriesActivity::class.java.name, next().component!!.className)
        val menu = click(a, R.id.action_menu, MenuBottomSheet::class.java, R.id.button)
        // R.id.button on the menu sheet removes that sheet from the manager.
        assertFalse(menu.isAdded)

        click(a, R.id.action_search, SearchBottomSheet::class.java, R.id.button)
        assertEquals(ChannelsActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun aWriteRefreshesEachTvCategoryListOnceUntilItsTabIsLeft() {
        TestData.sample()
        val a = start()
        val tabs = a.findViewById<TabLayout>(R.id.tabs)
        fun shown() = a.supportFragmentManager.findFragmentById(R.id.frameLayout)!!
        // Renaming k3 while tab 0 is shown updates the strip's filtered list.
        TestData.write("categories/k3/name", "Songs")
        val strip = shown() as TabsFragment
        assertEquals(listOf("News", "Sports", "Songs"), strip.filtered.map { it.name })
        tabs.getTabAt(2)!!.select(); TestData.idle()
        // With tab 2 shown the left strip no longer receives writes, so it keeps Songs without
        // Headlines.
        TestData.write("categories/k1/name", "Headlines")
        assertEquals(listOf("News", "Sports", "Songs"), strip.filtered.map { it.name })
        val movies = shown() as CategoriesFragment
        TestData.write("moviesCategories/mc1/name", "Thriller")
        assertEquals(listOf("Comedy", "Thriller"), movies.categoryList.map { it.name })
        tabs.getTabAt(3)!!.select(); TestData.idle()
        // Tab 3 has replaced the movies list, so mc2's rename does not reach it.
        TestData.write("moviesCategories/mc2/name", "Drama")
        assertEquals(listOf("Comedy", "Thriller"), movies.categoryList.map { it.name })
        TestData.write("seriesCategories/sc1/name", "Crime")
        val series = shown() as CategoryGridFragment
        assertEquals(listOf("Kids", "Crime"), series.categoryList.map { it.name })
        tabs.getTabAt(0)!!.select(); TestData.idle()
        // Back on tab 0, the series grid keeps Crime and never sees Family.
        TestData.write("seriesCategories/sc2/name", "Family")
        assertEquals(listOf("Kids", "Crime"), series.categoryList.map { it.name })
    }

    @Test
    fun updatePromptOpensTheUrl() {
        // TestData offers version 2.0 before the activity starts; acceptUpdate then works the
        // prompt on the started screen.
        TestData.update("2.0")
        TestData.acceptUpdate(start())
    }
}
