/*
 * Wraps one of two SharedPreferences files chosen by type and exposes stored values through
 * read-only getters. Each getter reads the file again on every call, so it reflects the latest
 * write.
 */
package favorites

import android.content.Context
import android.content.SharedPreferences

/**
 * Type 0 holds the ad settings (written by TaggedCallback from the ads node), type 1 the app
 * settings (written by CallbackAdapter from settings/content). A missing ad key reads as "false".
 */
class SettingsPreferences(context: Context, type: Int) {

    /**
     * Any type other than 0, such as 1, opens the settings file.
     */
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(if (type == 0) ADS_NAME else SETTINGS_NAME, Context.MODE_PRIVATE)

    /**
     * preferences, sharedPreferences and prefs are the same object.
     */
    @JvmField
    val preferences: SharedPreferences = prefs

    @JvmField
    val sharedPreferences: SharedPreferences = prefs

    /**
     * Made once per instance and shared by all its users. Changes through it reach the file only
     * after commit or apply.
     */
    @JvmField
    val editor: SharedPreferences.Editor = prefs.edit()

    /** The first ad network to try. */
    val primary: String
        get() = prefs.getString("type", "false")!!

    /**
     * Reads the same "type" key as primary, so the two always agree.
     */
    val primaryNetwork: String
        get() = prefs.getString("type", "false")!!

    /** The network tried after the primary one fails; "none" when no second network is set. */
    val secondary: String
        get() = prefs.getString("secondary", "none")!!

    val starAppId: String
        get() = prefs.getString("startappID", "false")!!

    /**
     * Reads the same "startappID" key as starAppId.
     */
    val startAppId: String
        get() = prefs.getString("startappID", "false")!!

    val unityGameId: String
        get() = prefs.getString("unityID", "false")!!

    /**
     * Defaults come back as the text "false", not a boolean, so callers compare strings.
     */
    val mopubConfigId: String
        get() = prefs.getString("mopubBannerID", "false")!!

    val bannerId: String
        get() = prefs.getString("appLovinBannerID", "false")!!

    /** Whether ads are shown at all. */
    val initEnabled: String
        get() = prefs.getString("state", "false")!!

    val adTypes: String
        get() = prefs.getString("appLovinInterstitialID", "false")!!

    /**
     * Reads the same "appLovinInterstitialID" key as adTypes.
     */
    val adEnabled: String
        get() = prefs.getString("appLovinInterstitialID", "false")!!

    /** Matches come from the match API when true, from the database otherwise. */
    val matchApi: Boolean
        get() = prefs.getBoolean("matchApi", false)

    /**
     * Reads the same "matchApi" key as matchApi.
     */
    val matchApiSettings: Boolean
        get() = prefs.getBoolean("matchApi", false)

    companion object {
        const val ADS_NAME = "ads"
        const val SETTINGS_NAME = "settings"
    }
}
