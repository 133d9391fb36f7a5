/*
 * Keeps one private preference file and a single editor for it. saveCredentials overwrites the
 * "username", "password" and "uag" keys and applies them. apply() updates the in-memory values at
 * once and writes to disk in the background, so a read through store right after the call sees the
 * new account.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * What the player needs to open an xtream stream: the server "url" (written from the settings
 * node) and the account's "username", "password" and "uag".
 */
class PlayerPreferences(context: Context) {

    @JvmField
    val store: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmField
    val editor: SharedPreferences.Editor = store.edit()

    /**
     * Each call replaces the stored account, so after several calls the last one is kept.
     */
    fun saveCredentials(username: String, password: String, uag: String) {
        editor.putString("username", username)
        editor.putString("password", password)
        editor.putString("uag", uag)
        editor.apply()
    }

    companion object {
        const val PREFS_NAME = "player"
    }
}
