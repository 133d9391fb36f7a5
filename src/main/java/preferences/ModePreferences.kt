/*
 * Stores the device mode chosen at first start in the "mode" SharedPreferences file.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The mode chosen on the first start: "status" is true once a choice was made and "device" is
 * "smarttv" or "phone".
 */
class ModePreferences(context: Context) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Writes both keys in one edit. apply() updates the in-memory values at once, so a
     * SplashActivity started right after reads the new mode.
     */
    fun setMode(mode: String) {
        val editor = prefs.edit()
        editor.putString("device", mode)
        editor.putBoolean("status", true)
        editor.apply()
    }

    companion object {
        const val PREFS_NAME = "mode"
    }
}
