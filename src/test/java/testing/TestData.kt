package testing

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Feeds the database stand-in for one test and runs what the app posted to the main looper. */
object TestData {
    /** Points the stand-ins at a new file holding [json] (its `database` and `remoteConfig` nodes). */
    fun use(json: String) {
        val file = File.createTempFile("firebase", ".json")
        file.deleteOnExit()
        file.writeText(json)
        System.setProperty("firebase.data", file.path)
    }

    /** Points the stand-ins at the sample data of the start. */
    fun sample() = System.setProperty("firebase.data", "stubs/sample-data.json")

    /** Stores the database paths c1..c8 as SplashActivity's CompletionHandler does. */
    fun paths() {
        val names = listOf("categories", "channels", "matches", "movies", "moviesCategories", "series", "seriesCategories", "streams")
        val editor = RuntimeEnvironment.getApplication().getSharedPreferences("firebase", 0).edit()
        names.forEachIndexed { i, name -> editor.putString("c${i + 1}", name) }
        editor.commit()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
