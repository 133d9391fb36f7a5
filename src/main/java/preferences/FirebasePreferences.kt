/*
 * Reads stored database paths from the "firebase" SharedPreferences file. Each accessor maps one
 * key to one node: categories c1, channels c2, movies c4, series c6, streams c8.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The database paths of the app, stored under the keys c1 to c8 by the splash screen's
 * CompletionHandler. A key not stored yet reads as the path "true".
 */
class FirebasePreferences(context: Context) {

    /**
     * prefs, preferences and sharedPreferences all refer to this one object.
     */
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmField
    val preferences: SharedPreferences = prefs

    @JvmField
    val sharedPreferences: SharedPreferences = prefs

    /** Channels. */
    fun channelsPath(): String = prefs.getString("c2", "true")!!

    /** Movies. */
    fun moviesPath(): String = prefs.getString("c4", "true")!!

    /** Series. */
    fun seriesPath(): String = prefs.getString("c6", "true")!!

    /** Channel categories. */
    fun categoriesPath(): String = prefs.getString("c1", "true")!!

    /** Streams of a channel or match. */
    fun streamsPath(): String = prefs.getString("c8", "true")!!

    companion object {
        const val PREFS_NAME = "firebase"
    }
}
