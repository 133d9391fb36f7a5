package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The database paths of the app, stored under the keys c1 to c8 by the splash screen's
 * CompletionHandler. A key not stored yet reads as the path "true".
 */
class FirebasePreferences(context: Context) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmField
    val preferences: SharedPreferences = prefs

    @JvmField
    val sharedPreferences: SharedPreferences = prefs

    /** Channels. */
    val databasePath: String
        get() = prefs.getString("c2", "true")!!

    /** Channels. */
    val databaseUrl: String
        get() = prefs.getString("c2", "true")!!

    /** Movies. */
    val path: String
        get() = prefs.getString("c4", "true")!!

    /** Series. */
    val countryPath: String
        get() = prefs.getString("c6", "true")!!

    fun channelsPath(): String = prefs.getString("c2", "true")!!

    fun cidPath(): String = prefs.getString("c2", "true")!!

    fun categoryPath(): String = prefs.getString("c4", "true")!!

    fun moviesPath(): String = prefs.getString("c4", "true")!!

    fun seriesPath(): String = prefs.getString("c6", "true")!!

    /** Channel categories. */
    fun categoriesPath(): String = prefs.getString("c1", "true")!!

    /** Channel categories. */
    fun categoryKey(): String = prefs.getString("c1", "true")!!

    /** Streams of a channel or match. */
    fun c8(): String = prefs.getString("c8", "true")!!

    companion object {
        const val PREFS_NAME = "firebase"
    }
}
