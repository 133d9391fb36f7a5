package ma.live.ugeentv

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.widget.l_2
import androidx.appcompat.widget.n1_2
import app.callbacks.CallbackAdapter
import app.callbacks2.TaggedCallback
import app.clicks.ItemClickListener
import app.completion.CompletionHandler
import app.firebase.FirebasePreferences
import app.listeners.NavigationClickListener
import app.listeners.SplashNavigationTask
import app.player.PlayerPreferences
import app.signature.AppSignatureHelper
import com.google.android.material.bottomsheet.b_2
import com.google.firebase.messaging.FirebaseMessaging
import f5.k_2
import favorites.SettingsPreferences
import g9.i_2
import ma.live.ugeentv.utils.RtlActivity
import org.json.JSONObject
import java.io.IOException
import ve.e_2
import ve.n_2
import ve.u_2
import ve.w_2
import ve.z_2

class SplashActivity : RtlActivity() {

    lateinit var modePreferences: l_2
    lateinit var settingsPreferences : SettingsPreferences
    lateinit var playerPreferences: PlayerPreferences
    lateinit var backgroundDrawable : AppSignatureHelper
    lateinit var adsPreferences : SettingsPreferences
    lateinit var adHelper : FirebasePreferences
    fun showDeviceChooser() {
        @SuppressLint("InflateParams") val view =layoutInflater.inflate(R.layout.chosen_device, null)
        (b_2(this, DEFAULT_MODE)).apply {
            val enableEdgeToEdgeResId = getContext().theme.obtainStyledAttributes(intArrayOf(R.attr.enableEdgeToEdge)).getBoolean(0, false)
            m = enableEdgeToEdgeResId
            setContentView(view)
            setCancelable(false)
            show()

            val smartTvButton = findViewById<RadioButton>(R.id.smarttv)
            val phoneButton = findViewById<RadioButton>(R.id.phone)

            smartTvButton!!.setOnClickListener(ItemClickListener(this@SplashActivity, 6))
            phoneButton!!.setOnClickListener(NavigationClickListener(this@SplashActivity, 1))
            f().C(3)

        }
    }
    fun generateRandomKey(): String {
        val result: MutableList<Char> = getString(R.string.gggg).toMutableList()
        result.shuffle()
        return result.subList(0, 10).joinToString("")
    }
    companion object {
        private const val DEFAULT_MODE = 0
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

    fun fetchRemoteAccounts(isPhone : Boolean) {
        val client = u_2()
        val formBuilder = n_2.a_2(0)
        formBuilder.a(getString(R.string.password_defaut), generateRandomKey())
        formBuilder.a(getString(R.string.uag_defaut), generateRandomKey())
        val formBody = n_2(formBuilder.b, formBuilder.c)
        val requestBuilder = w_2.a_2()
        requestBuilder.d(settingsPreferences.preferences.getString("baseURL", "").toString())
        requestBuilder.b("POST", formBody)
        val request = w_2(requestBuilder)
        try {
            ze.e_2(client, request, false).x0(object : e_2 {
                override fun a(call: ze.e_2, e: IOException) {
                    runOnUiThread(n1_2(this@SplashActivity, 11))
                }
                override fun b(call: ze.e_2, response: z_2) {
                    try {
                        val dataDecrypted: String = decodeXor(this@SplashActivity, response.g.g())
                        val jsonObjectDecrypted = JSONObject(dataDecrypted)
                        val jsonArray = jsonObjectDecrypted.getJSONArray(AppSignatureHelper.getSignatureSha1(this@SplashActivity))
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val username = jsonObject.getString("username")
                            val password = jsonObject.getString("password")
                            val uag = jsonObject.getString("userAgent")
                            playerPreferences.saveCredentials(username, password, uag)
                        }
                        runOnUiThread(SplashNavigationTask(this@SplashActivity, isPhone))
                    } catch (ex: Exception) {
                        System.out.print(ex.message)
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
        modePreferences = l_2(this)
        settingsPreferences = SettingsPreferences(this,1)
        playerPreferences = PlayerPreferences(this)
        adsPreferences = SettingsPreferences(this,0)
        backgroundDrawable = AppSignatureHelper(this)
        adHelper = FirebasePreferences(this)

        try {
            i_2.a().b().h(AppSignatureHelper.getSignatureSha1(this))
                .c().addOnCompleteListener(CompletionHandler(this, 12))
            i_2.a().b().h("settings").h("content").c()
                .addOnCompleteListener(CallbackAdapter(this, 12))
            i_2.a().b().h("").h("content").c()
                .addOnCompleteListener(TaggedCallback(this, 13))

        } catch (ex: Exception) {
            System.out.print(ex.message)
        }

        FirebaseMessaging.getInstance()
            .j.onSuccessTask(k_2("ALL", 5))

        if ((modePreferences.a as SharedPreferences).getBoolean("status", false)) {
            if ((modePreferences.a as SharedPreferences).getString("device", "false") == "smarttv") {
                if (settingsPreferences.preferences.getBoolean("xtreamApi", false)) {fetchRemoteAccounts(false)}
                else {startActivity(Intent(this@SplashActivity, SmartActivity::class.java))
                    finish()}
            } else if ((modePreferences.a as SharedPreferences).getString("device", "false") == "phone") {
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
