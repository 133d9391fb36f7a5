/*
 * Drives the mobile movie and series tabs and the full-screen movie and series grids under
 * Robolectric on TestData's sample database. Most tests build MainActivity through vodTab, which
 * switches the bottom bar to the VOD item and returns the child fragment shown in the tab frame.
 * Writes through TestData.write then check that live listeners refill rows in place, and that
 * listeners stop feeding views once their screen is destroyed or their tab is left. Taps on rows
 * are followed to the activity they start or the bottom sheet they add, and the view counter each
 * tap stores is read back from Firebase.
 */
package ma.live.ugeentv

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.listeners.EpisodesBottomSheet
import app.listeners.FavoritesSheet
import app.ui.adapter.CardThumbnailAdapter
import app.ui.adapter.RecommendedMovieAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.database.FirebaseDatabase
import ma.live.ugeentv.tabs.mobile.MoviesFragment
import ma.live.ugeentv.tabs.mobile.SeriesFragment
import ma.live.ugeentv.tv.MoviesActivity
import ma.live.ugeentv.tv.SeriesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RealFilter
import testing.TestData

@RunWith(RobolectricTestRunner::class)
class MoviesSeriesTest {
    /** MainActivity on the sample data, its VOD item, then the VodFragment tab [tab]; returns the tab's fragment. */
    private fun vodTab(tab: Int): Pair<MainActivity, Fragment> {
        // Sample and paths are set up on every call, so a second vodTab in one test builds a
        // second MainActivity rather than reusing the first.
        TestData.sample(); TestData.paths()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_vod
        // Idling the main looper lets navigation swap in the VOD fragment before it is looked up.
        TestData.idle()
        val vod = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        // Index 0 is taken as already shown, so only other tabs are selected; the !! fails the
        // test if the layout has fewer tabs.
        if (tab != 0) vod.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        TestData.idle()
        // The tab content lives in the VOD fragment's own frameLayout, so it is found through its
        // child manager, not the activity's.
        return activity to vod.childFragmentManager.findFragmentById(R.id.frameLayout)!!
    }

    /** Clicks the category row [name] and starts what it opened; returns the names of its grid. */
    private fun openCategory(activity: MainActivity, categories: RecyclerView, name: String, screen: Class<out android.app.Activity>): List<String> {
        // first throws when no bound row carries that title, so a misspelt category fails here.
        TestData.rows(categories).first { it.findViewById<TextView>(R.id.title).text == name }.performClick()
        // nextStartedActivity takes the intent the click recorded off the shadow's queue; a later
        // call would return the next one.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        // The screen is built with that same intent, so it receives whatever extras the row put
        // in.
        val opened = Robolectric.buildActivity(screen, intent).setup().get()
        TestData.idle()
        return TestData.texts(opened.findViewById(R.id.recyclerView), R.id.name)
    }

    /**
     * Types [query] into the search box under [root] and returns the names in [grid] once it holds
     * one item; a query matching zero or several titles would never meet the wait condition.
     */
    private fun search(root: View, query: String, grid: RecyclerView): List<String> {
        // Passing false leaves the query unsubmitted, so only the text-change path filters the
        // grid.
        root.findViewById<SearchView>(R.id.country_search).setQuery(query, false)
        TestData.waitFor { grid.adapter!!.itemCount == 1 }
        // While a query is set the search box must be shown and the new-titles box hidden.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.boxSearch).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.boxNews).visibility)
        return TestData.texts(grid, R.id.name)
    }

    /**
     * Reads the view counter under [path] as a String; Task.getResult is read at once, so this
     * relies on the get having completed by then.
     */
    private fun vue(path: String) = FirebaseDatabase.getInstance().getReference("$path/vue").get().result.getValue(String::class.java)

    @Test
    fun movieRowsCategoryAndSearch() {
        val (activity, tab) = vodTab(0)
        val movies = tab as MoviesFragment
        // New titles list Movie Two before Movie One while the popular row lists them the other
        // way, so each row keeps its own order of the same two titles.
        assertEquals(listOf("Movie Two", "Movie One"), movies.newMoviesAdapter.filteredItems.map { it.name })
        assertEquals(listOf("Movie One", "Movie Two"), movies.mostMoviesAdapter.filteredItems.map { it.name })
        assertEquals(listOf("Movie One"), openCategory(activity, movies.categoryRecyclerView, "Action", AllMoviesActivity::class.java))
        assertEquals(listOf("Movie Two"), search(movies.root, "two", movies.mRecycler))
    }

    @Test
    fun seriesRowsCategoryAndSearch() {
        val (activity, tab) = vodTab(1)
        val series = tab as SeriesFragment
        val root = series.root
        // The new-series row uses a RecommendedMovieAdapter, read through items, while the popular
        // row's CardThumbnailAdapter exposes filteredItems.
        val news = root.findViewById<RecyclerView>(R.id.recylerNews).adapter as RecommendedMovieAdapter
        assertEquals(listOf("Series Two", "Series One"), news.items.map { it.name })
        val popular = root.findViewById<RecyclerView>(R.id.recylerPopular).adapter as CardThumbnailAdapter
        assertEquals(listOf("Series One", "Series Two"), popular.filteredItems.map { it.name })
        assertEquals(listOf("Series One"), openCategory(activity, root.findViewById(R.id.recylerCategory), "Drama", AllSeriesActivity::class.java))
        assertEquals(listOf("Series Two"), search(root, "two", root.findViewById(R.id.recylerSearch)))
        // Row 0 of the new-series row is Series Two, as the earlier assertion ordered it.
        TestData.rows(root.findViewById(R.id.recylerNews))[0].performClick()
        TestData.idle()
        // single() fails if the tap added no EpisodesBottomSheet or more than one.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<EpisodesBottomSheet>().single()
        assertEquals("Series Two", sheet.requireView().findViewById<TextView>(R.id.textView4).text)
        // The tap stores the series' view count under series/sr2/vue, read back as the string 3.
        assertEquals("3", vue("series/sr2"))
        // Waits until the sheet's empty favourites view shows once its request settles.
        TestData.waitFor { sheet.noFavorite.visibility == View.VISIBLE }
    }

    /**
     * RealFilter is installed as a Robolectric shadow for this test only; TestData.search gets the
     * box, query, grid and the name view id.
     */
    @Test @Config(shadows = [RealFilter::class])
    fun searchesChangeTheGridsOnlyOnTheMainThread() {
        val movies = vodTab(0).second as MoviesFragment
        assertEquals(listOf("Movie Two"), TestData.search(movies.root.findViewById(R.id.country_search), "two", movies.mRecycler, R.id.name))
        // A second vodTab builds a new MainActivity on tab 1 for the series search.
        val series = (vodTab(1).second as SeriesFragment).root
        assertEquals(listOf("Series Two"), TestData.search(series.findViewById(R.id.country_search), "two", series.findViewById(R.id.recylerSearch), R.id.name))
        // Each full-screen grid is built without an intent and must show only the title matching
        // "two".
        val screens = listOf(AllMoviesActivity::class.java to "Movie Two", AllSeriesActivity::class.java to "Series Two",
            MoviesActivity::class.java to "Movie Two", SeriesActivity::class.java to "Series Two")
        for ((screen, found) in screens) {
            val a = Robolectric.buildActivity(screen).setup().get()
            assertEquals(listOf(found), TestData.search(TestData.searchBox(a), "two", a.findViewById(R.id.recyclerView), R.id.name))
        }
    }

    @Test
    fun theMovieAndSeriesScreensStopListeningAtDestroy() {
        // Each screen is paired with the record whose name is rewritten after the screen is
        // destroyed.
        val screens = listOf(AllMoviesActivity::class.java to "movies/mv2", AllSeriesActivity::class.java to "series/sr2",
            MoviesActivity::class.java to "movies/mv2", SeriesActivity::class.java to "series/sr2")
        for ((screen, path) in screens) {
            TestData.sample(); TestData.paths()
            val c = Robolectric.buildActivity(screen).setup()
            TestData.idle()
            val grid = c.get().findViewById<RecyclerView>(R.id.recyclerView)
            val shown = TestData.texts(grid, R.id.name)
            // Destroying the screen must remove its listeners, so the write below leaves the grid
            // with the names it showed.
            c.pause().stop().destroy()
            TestData.write("$path/name", "Renamed")
            assertEquals(shown, TestData.texts(grid, R.id.name))
        }
    }

    @Test
    fun aCategoryWriteRefillsTheCategoryGrids() {
        val (_, tab) = vodTab(0)
        val movies = tab as MoviesFragment
        // Renaming mc1 rebuilds the category grid with two rows, the new name in place of Action
        // rather than added beside it.
        TestData.write("moviesCategories/mc1/name", "Action!")
        assertEquals(listOf("Comedy", "Action!"), TestData.texts(movies.categoryRecyclerView, R.id.title))
        // Series categories are checked on a new MainActivity opened on tab 1.
        val series = vodTab(1).second as SeriesFragment
        TestData.write("seriesCategories/sc1/name", "Drama!")
        assertEquals(listOf("Kids", "Drama!"), TestData.texts(series.root.findViewById(R.id.recylerCategory), R.id.title))
    }

    @Test
    fun aTabThatIsLeftStopsListening() {
        val (activity, tab) = vodTab(0)
        val oldMovies = tab as MoviesFragment
        val vod = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        val tabs = vod.requireView().findViewById<TabLayout>(R.id.tabs)
        // Switching to series and back replaces the movies fragment, so oldMovies and oldSeries
        // are left behind while movies is the new one.
        tabs.getTabAt(1)!!.select(); TestData.idle()
        val oldSeries = vod.childFragmentManager.findFragmentById(R.id.frameLayout) as SeriesFragment
        tabs.getTabAt(0)!!.select(); TestData.idle()
        val movies = vod.childFragmentManager.findFragmentById(R.id.frameLayout) as MoviesFragment
        // Both writes reach only registered listeners: the new movies tab shows Movie 2, the old
        // fragments keep their first data.
        TestData.write("movies/mv2/name", "Movie 2")
        TestData.write("series/sr2/name", "Series 2")
        assertEquals(listOf("Movie 2", "Movie One"), movies.newMoviesAdapter.filteredItems.map { it.name })
        // The views left behind are no longer fed.
        assertEquals(listOf("Movie Two", "Movie One"), oldMovies.newMoviesAdapter.filteredItems.map { it.name })
        val news = oldSeries.root.findViewById<RecyclerView>(R.id.recylerNews).adapter as RecommendedMovieAdapter
        assertEquals(listOf("Series Two", "Series One"), news.items.map { it.name })
    }

    @Test
    fun tapOpensTheSheetCountsAViewAndAFailedRequestShowsTheEmptyState() {
        val (activity, tab) = vodTab(0)
        val movies = tab as MoviesFragment
        // Row 0 of the new-movies row is Movie Two, as the first test ordered it.
        TestData.rows(movies.newRecyclerView)[0].performClick()
        TestData.idle()
        // single() demands exactly one FavoritesSheet in the activity's manager.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FavoritesSheet>().single()
        assertEquals("Movie Two", sheet.requireView().findViewById<TextView>(R.id.textView4).text)
        // The tap writes the view count, read back under movies/mv2/vue as 5.
        assertEquals("5", vue("movies/mv2"))
        // The write delivers the movies node again: the row is refilled, not doubled.
        assertEquals(2, movies.newMoviesAdapter.itemCount)
        TestData.waitFor { sheet.noFavorite.visibility == View.VISIBLE }
        // Once the empty state shows, the progress bar is gone, so a failed request leaves no
        // spinner.
        assertEquals(View.GONE, sheet.progressBar.visibility)
    }
}
