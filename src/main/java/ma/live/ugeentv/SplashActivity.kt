/*
 * Decides where to send the user at launch. onCreate builds the preference stores, starts three
 * Firebase reads whose results go to callback objects, and subscribes to the messaging topic
 * "ALL". It then routes on stored values: for a saved device of smarttv or phone, it either opens
 * SmartActivity or MainActivity directly or, when xtreamApi is set, calls fetchRemoteAccounts
 * first. Without a saved choice it shows the device chooser. fetchRemoteAccounts posts a form to
 * the stored baseURL, decodes the reply, saves each credential set and then navigates on the UI
 * thread.
 */
package ma.live.ugeentv

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.RadioButton
import preferences.ModePreferences
import android.widget.Toast
import app.callbacks.CallbackAdapter
import app.callbacks.TaggedCallback
import app.listeners.ItemClickListener
import app.completion.CompletionHandler
import preferences.FirebasePreferences
import app.listeners.NavigationClickListener
import app.listeners.SplashNavigationTask
import preferences.PlayerPreferences
import app.signature.AppSignatureHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.material.bottomsheet.BottomSheetBehavior
import favorites.SettingsPreferences
import com.google.firebase.database.FirebaseDatabase
import ma.live.ugeentv.utils.RtlActivity
import org.json.JSONObject
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class SplashActivity : RtlActivity() {

    lateinit var modePreferences: ModePreferences
    lateinit var settingsPreferences : SettingsPreferences
    lateinit var playerPreferences: PlayerPreferences
    /**
     * Despite its name, this holds the AppSignatureHelper built in onCreate.
     */
    lateinit var backgroundDrawable : AppSignatureHelper
    /**
     * A second SettingsPreferences, built with 0 where settingsPreferences uses 1.
     */
    lateinit var adsPreferences : SettingsPreferences
    lateinit var adHelper : FirebasePreferences
    /**
     * The sheet can't be cancelled, so the user must pick smarttv or phone; each radio button
     * passes the activity and a number (6 or 1) to its click listener.
     */
    fun showDeviceChooser() {
        @SuppressLint("InflateParams") val view =layoutInflater.inflate(R.layout.chosen_device, null)
        (BottomSheetDialog(this)).apply {
            setContentView(view)
            setCancelable(false)
            show()

            val smartTvButton = findViewById<RadioButton>(R.id.smarttv)
            val phoneButton = findViewById<RadioButton>(R.id.phone)

            // The !! throws NullPointerException if the inflated layout lacks either id.
            smartTvButton!!.setOnClickListener(ItemClickListener(this@SplashActivity, 6))
            phoneButton!!.setOnClickListener(NavigationClickListener(this@SplashActivity, 1))
            // The sheet is expanded at once so both options show without dragging.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }
    }
    /**
     * Shuffles the characters of R.string.gggg and keeps the first 10, so that string needs at
     * least 10 characters or subList throws. Each call gives a new random order.
     */
    fun generateRandomKey(): String {
        val result: MutableList<Char> = getString(R.string.gggg).toMutableList()
        result.shuffle()
        return result.subList(0, 10).joinToString("")
    }
    companion object {
        const val DEFAULT_MODE = 0
        /**
         * XORs each character of s with the key character at index i modulo the key length,
         * cycling through the key. The activity argument is not used.
         */
        fun decodeXor(activity: SplashActivity, s: String): String {
            val pass = "".toCharArray()
            val result = StringBuilder()
            for (i in s.indices) {
                val c = s[i].code xor pass[i % pass.size].code
                result.append(c.toChar())
            }
            return result.toString()
        }

    }

    /**
     * Runs asynchronously: enqueue returns at once and both callbacks run off the main thread,
     * which is why every UI step goes through runOnUiThread. isPhone is passed on to
     * SplashNavigationTask.
     */
    fun fetchRemoteAccounts(isPhone : Boolean) {
        val client = OkHttpClient()
        val formBuilder = FormBody.Builder()
        // Both form values are fresh strings from generateRandomKey, so each request carries
        // different values.
        formBuilder.add(getString(R.string.password_defaut), generateRandomKey())
        formBuilder.add(getString(R.string.uag_defaut), generateRandomKey())
        val formBody = formBuilder.build()
        val requestBuilder = Request.Builder()
        requestBuilder.url(settingsPreferences.preferences.getString("baseURL", "").toString())
        requestBuilder.method("POST", formBody)
        val request = requestBuilder.build()
        try {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread { Toast.makeText(this@SplashActivity, R.string.error_generic, Toast.LENGTH_SHORT).show() }
                }
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // The body is decoded before JSON parsing. The accounts are read from the
                        // array keyed by this app's signature SHA-1, and getJSONArray throws if
                        // that key is absent.
                        val dataDecrypted: String = decodeXor(this@SplashActivity, response.body!!.string())
                        val jsonObjectDecrypted = JSONObject(dataDecrypted)
                        val jsonArray = jsonObjectDecrypted.getJSONArray(AppSignatureHelper.getSignatureSha1(this@SplashActivity))
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val username = jsonObject.getString("username")
                            val password = jsonObject.getString("password")
                            val uag = jsonObject.getString("userAgent")
                            // Every entry in the array is passed to saveCredentials in order.
                            playerPreferences.saveCredentials(username, password, uag)
                        }
                        // Navigation runs only after all entries are saved. Any exception,
                        // including a missing field, shows the generic error and leaves the user
                        // on this screen.
                        runOnUiThread(SplashNavigationTask(this@SplashActivity, isPhone))
                    } catch (ex: Exception) {
                        System.out.print(ex.message)
                        runOnUiThread { Toast.makeText(this@SplashActivity, R.string.error_generic, Toast.LENGTH_SHORT).show() }
                    }

                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }



    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        modePreferences = ModePreferences(this)
        settingsPreferences = SettingsPreferences(this,1)
        playerPreferences = PlayerPreferences(this)
        adsPreferences = SettingsPreferences(this,0)
        backgroundDrawable = AppSignatureHelper(this)
        adHelper = FirebasePreferences(this)

        // Each read hands its result to a callback object along with the activity and a number. A
        // failure to start the reads is only printed, so the routing below still runs.
        try {
            FirebaseDatabase.getInstance().reference.child(AppSignatureHelper.getSignatureSha1(this))
                .get().addOnCompleteListener(CompletionHandler(this, 12))
            FirebaseDatabase.getInstance().reference.child("settings").child("content").get()
                .addOnCompleteListener(CallbackAdapter(this, 12))
            FirebaseDatabase.getInstance().reference.child("").child("content").get()
                .addOnCompleteListener(TaggedCallback(this, 13))

        } catch (ex: Exception) {
            System.out.print(ex.message)
        }

        FirebaseMessaging.getInstance()
            .subscribeToTopic("ALL")

        // Routing needs status true and device "smarttv" or "phone". Anything else, including the
        // default "false", shows the chooser. With xtreamApi true, navigation waits for the
        // fetched accounts; otherwise the next activity opens and this one finishes.
        if (modePreferences.prefs.getBoolean("status", false)) {
            if (modePreferences.prefs.getString("device", "false") == "smarttv") {
                if (settingsPreferences.preferences.getBoolean("xtreamApi", false)) {fetchRemoteAccounts(false)}
                else {startActivity(Intent(this@SplashActivity, SmartActivity::class.java))
                    finish()}
            } else if (modePreferences.prefs.getString("device", "false") == "phone") {
                if (settingsPreferences.preferences.getBoolean("xtreamApi", false)) {fetchRemoteAccounts(true)}
                else {startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()}
            } else {
                showDeviceChooser()
            }
        } else {
            showDeviceChooser()
        }

    }
}
