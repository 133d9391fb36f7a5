/*
 * Helpers that tests call between Robolectric steps. use and sample write a JSON file and point
 * the system property firebase.data at it; write, idle and the search helpers then run what the
 * app posted to the main looper, so listeners and filters have answered before a test asserts.
 * Nothing here resets state: a test that needs its own data calls use or sample before building
 * the activity that reads it. waitFor and publish poll in wall-clock time with a 10 s limit, since
 * work on other threads reaches the looper only when it posts.
 */
package testing

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Filter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import ma.live.ugeentv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Feeds the database stand-in for one test and runs what the app posted to the main looper. */
object TestData {
    /** Points the stand-ins at a new file holding [json] (its `database` and `remoteConfig` nodes). */
    fun use(json: String) {
        // A new temp file on every call, so no path is reused between tests; deleteOnExit removes
        // it when the JVM ends, not when the test does.
        val file = File.createTempFile("firebase", ".json")
        file.deleteOnExit()
        file.writeText(json)
        // Only the property changes, so use must run before the code that reads the data.
        System.setProperty("firebase.data", file.path)
    }

    /**
     * Points the stand-ins at a new copy of the sample data of the start: the database stand-in keeps
     * writes and listeners per file name, so a copy keeps each test's from the next.
     */
    fun sample() = use(File("stubs/sample-data.json").readText())

    /** Stores the database paths c1..c8 as SplashActivity's CompletionHandler does. */
    fun paths() {
        // The order fixes the numbering: index 0 goes to c1, so categories is c1, moviesCategories
        // c5 and streams c8.
        val names = listOf("categories", "channels", "matches", "movies", "moviesCategories", "series", "seriesCategories", "streams")
        val editor = RuntimeEnvironment.getApplication().getSharedPreferences("firebase", 0).edit()
        names.forEachIndexed { i, name -> editor.putString("c${i + 1}", name) }
        editor.commit()
    }

    /**
     * Runs every task due at the main looper's current time, including those that these tasks
     * post; delayed tasks are left waiting.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Writes [value] at [path] in the database stand-in and runs the listeners it calls again. */
    fun write(path: String, value: Any?) {
        // The write goes to whichever file firebase.data names at this moment; idle then runs what
        // it posted before the caller asserts.
        FirebaseDatabase.getInstance().getReference(path).setValue(value); idle()
    }

    /** Remote Config that offers [version] of the app, to be had at http://127.0.0.1/app.apk. */
    fun update(version: String) = use("""{"database":{},"remoteConfig":{"isUpdate":true,"version":"$version","updateUrl":"http://127.0.0.1/app.apk","updateBody":"New"}}""")

    /** Clicks the update prompt that shows over [a] and checks that its button opens the update's address. */
    fun acceptUpdate(a: Activity) {
        // Fails with ClassCastException if the latest dialog is not an appcompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Checked first because performClick would still run the listener of a hidden button.
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick(); idle()
        // nextStartedActivity takes the intent off the queue, so a second read would give null.
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("http://127.0.0.1/app.apk"), view.data)
    }

    /** Waits for other threads: runs the main looper, [step] ms of its clock at a time, until [done]; fails after 10 s. */
    fun waitFor(step: Long = 0, done: () -> Boolean) {
        // Wall-clock deadline, because done usually waits on other threads, which the looper's
        // clock cannot move.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeps before each idle so other threads get time to post; with step 0, idleFor runs
            // only what is already due and leaves the clock where it is.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        }
    }

    /**
     * After a filter of [list]'s adapter is started (under [RealFilter]), runs what other threads post to
     * the main looper, one task at a time, until the filter's results are published, and checks before
     * each task that the adapter still counts [count] rows: its worker leaves the shown list alone. The
     * layout that follows the results is not run.
     */
    fun publish(list: RecyclerView, count: Int) {
        // The results arrive by a post from another thread, so the inner loop first waits, up to
        // 10 s, for the looper to hold a task.
        val end = System.currentTimeMillis() + 10_000
        do {
            while (shadowOf(Looper.getMainLooper()).isIdle) {
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(10)
            }
            // Example: with 12 rows before the query, every task must find 12; the loop ends after
            // the first task that changes the count, and a query that keeps 12 rows runs into the
            // timeout.
            assertEquals(count, list.adapter!!.itemCount)
            shadowOf(Looper.getMainLooper()).runOneTask()
        } while (list.adapter!!.itemCount == count)
    }

    /** The search box of [a]: in its options menu, or in its layout on the TV screens. */
    fun searchBox(a: Activity) =
        (shadowOf(a).optionsMenu?.findItem(R.id.options_menu_main_search)?.actionView ?: a.findViewById(R.id.country_search)) as SearchView

    /**
     * Types [query], which must change the number of rows, into [search]; checks with [publish] that
     * [list] keeps its rows until the filter's results are published, and returns the rows' [id] texts.
     */
    fun search(search: SearchView, query: String, list: RecyclerView, id: Int): List<String> {
        // Runs pending work first so that count comes from a settled list.
        idle()
        val count = list.adapter!!.itemCount
        // false means no submit: only the text changes, which is what the query-text listener
        // filters on.
        search.setQuery(query, false)
        publish(list, count)
        return texts(list, id)
    }

    /** Lays [list] out so that every row is bound, runs what that posted, and returns the rows. */
    fun rows(list: RecyclerView): List<View> {
        // Exactly 1000 by 3000 pixels: rows that do not fit stay unbound, so
        // findViewHolderForAdapterPosition gives null for them and the !! fails.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        idle()
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The text of the view [id] in each row of [list]. */
    fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }
}

/**
 * With `@Config(shadows = [RealFilter::class])` a widget Filter runs as on a device: it filters on its
 * worker thread and publishes on the main looper (Robolectric's own shadow runs both at once).
 */
@Implements(Filter::class)
class RealFilter
