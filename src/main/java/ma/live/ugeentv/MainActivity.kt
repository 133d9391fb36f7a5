/*
 * Hosts the app's bottom-navigation tabs in one fragment container and opens the favourites Room
 * database, which it stores in the companion's database field. It also starts an update check and
 * runs a VPN check on each start and resume. onCreate shows HomeFragment. Each tab selection
 * empties the back stack before it swaps in a new fragment. Extras on the launching intent can
 * open a link or start PlayerActivity on a channel. When UpdateChecker reports an update through
 * onUpdate, a dialog appears that back and outside taps cannot dismiss.
 */
package ma.live.ugeentv

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.room.Room
import app.listeners.MainUrlDialogListener
import app.listeners.MenuSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ma.live.ugeentv.player.PlayerActivity
import ma.live.ugeentv.ui.category.CategoryFragment
import ma.live.ugeentv.ui.favorite.FavoriteFragment
import ma.live.ugeentv.ui.home.HomeFragment
import ma.live.ugeentv.ui.vod.VodFragment
import ma.live.ugeentv.utils.FavoriteDatabase
import ma.live.ugeentv.utils.RtlActivity
import favorites.UpdateChecker
import favorites.UpdateListener
import favorites.VpnDetector

class MainActivity : RtlActivity(), UpdateListener {

    private lateinit var vpnDetect: VpnDetector

    /**
     * The favourites database is built before any fragment, since FavoriteFragment reads it. The
     * bottom navigation replaces the fragment in the container, Home first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The database is held in the companion, so it outlives this activity and is rebuilt each
        // time onCreate runs, for example after a rotation.
        database = Room.databaseBuilder(this, FavoriteDatabase::class.java, "myfavdb").allowMainThreadQueries().build()
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        vpnDetect = VpnDetector(this@MainActivity, Activity())
        val updateCheck = UpdateChecker(this)
        // The listener is set before checkForUpdate, so a reply has somewhere to go.
        updateCheck.listener = this
        updateCheck.checkForUpdate()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.nav_host_fragment_activity_main, HomeFragment())
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.setOnItemSelectedListener { item ->
            val currentFragment: Fragment = when (item.itemId) {
                R.id.navigation_vod -> VodFragment()
                R.id.navigation_category -> CategoryFragment()
                R.id.navigation_favorite -> FavoriteFragment()
                else -> HomeFragment()
            }
            // CategoryFragment's channel lists sit on this back stack with its fragmeView as their
            // container; left there, Back or Up on another screen re-adds them and crashes (no view).
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val newTransaction = supportFragmentManager.beginTransaction()
            newTransaction.replace(R.id.nav_host_fragment_activity_main, currentFragment)
            newTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            newTransaction.commit()
            // Returning true marks the tapped item as selected in the bottom bar.
            true
        }
        // A notification sends the extras its message holds; a launch from the splash screen sends
        // none.
        val link: String? = intent.getStringExtra("link")
        val channelID: String? = intent.getStringExtra("channelID")
        // The text "null" and the empty string count as absent; when both extras are present, link
        // wins and channelID is ignored.
        if (link != null && link != "null" && link != "") {
            openUrl(link)
        } else if (channelID != null && channelID != "null" && channelID != "") {
            val playerIntent = Intent(this, PlayerActivity::class.java)
            // The extra key set here is "channelsID", not the "channelID" read from this
            // activity's intent.
            playerIntent.putExtra("channelsID", channelID)
            playerIntent.putExtra("onStream", "on")
            startActivity(playerIntent)
        }
    }

    public override fun onResume() {
        super.onResume()
        vpnDetect.detect()
    }

    override fun onStart() {
        super.onStart()
        vpnDetect.detect()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A new MenuSheet is built and shown on each press of the menu action.
            R.id.action_menu -> { MenuSheet().let { bottomSheet -> bottomSheet.show(supportFragmentManager, bottomSheet.tag) } }
            // The search action opens the full channel list, which has its own search box.
            R.id.action_search -> startActivity(Intent(this, AllChannelsActivity::class.java))
        }
        // The super result is returned whether or not an item above was handled.
        return super.onOptionsItemSelected(item)
    }

    fun openUrl(url: String) {
        // ACTION_VIEW lets the system choose an app for the URI; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up pops one back-stack entry if there is one, and falls back to the default Up handling
        // only when nothing was popped.
        return supportFragmentManager.popBackStackImmediate() || super.onSupportNavigateUp()
    }

    override fun onUpdate(url: String, message: String) {
        val builder = MaterialAlertDialogBuilder(this)
        // Not cancelable, so back and outside taps leave the dialog open.
        builder.setCancelable(false)
        val titledBuilder = builder.setTitle("")
        titledBuilder.setMessage(message)
        // The positive button's listener gets this activity and the update url.
        titledBuilder.setPositiveButton(R.string.update, MainUrlDialogListener(this, url))
        titledBuilder.show()
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var database: FavoriteDatabase? = null
    }
}
