package ma.live.ugeentv

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.viewtags.h_2
import ma.live.ugeentv.utils.FavoriteDatabase
import ma.live.ugeentv.utils.RtlActivity
import np.dcc.protect.EntryPoint
import favorites.UpdateListener
import favorites.VpnDetector

class MainActivity : RtlActivity(), UpdateListener {

    private lateinit var appConfig: h_2
    private lateinit var vpnDetect: VpnDetector

    /**
     * These members have no Kotlin body. They are bound at runtime by EntryPoint.stub(20) in the
     * companion init, which runs when the class is initialized, before any of them is called.
     */
    external override fun onCreate(savedInstanceState: Bundle?)

    public external override fun onResume()

    external override fun onStart()

    external override fun onCreateOptionsMenu(menu: Menu?): Boolean

    external override fun onOptionsItemSelected(item: MenuItem): Boolean

    external fun openUrl(url: String)

    external override fun onSupportNavigateUp(): Boolean

    external override fun onUpdate(update: String, url: String)


    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var database: FavoriteDatabase? = null

        init {
            // The external members above are implemented by np.dcc.protect
            EntryPoint.stub(20)
        }
    }
}
