/*
 * Hosts a screen with a toolbar, a tab strip and one frame whose content is swapped when a tab is
 * selected. onCreate starts an update check, whose result comes back through onUpdate as a dialog.
 * It then places TabsFragment in the frame and wires the tab listener. The VPN check runs in both
 * onStart and onResume, so it repeats each time the screen returns to the foreground.
 */
package ma.live.ugeentv

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.browse.CategoriesFragment
import app.browse.CategoryGridFragment
import app.browse.MatchesFragment
import app.listeners2.MenuBottomSheet
import app.listeners.SmartUrlDialogListener
import app.listeners2.SearchBottomSheet
import com.google.android.material.tabs.TabLayout
import favorites.UpdateChecker
import favorites.UpdateListener
import favorites.VpnDetector
import app.browse.TabsFragment
import ma.live.ugeentv.utils.RtlActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Implements UpdateListener so that UpdateChecker can call back onUpdate.
 */
class SmartActivity : RtlActivity(), UpdateListener {
    lateinit var tabLayout: TabLayout
    lateinit var fragmentContainer: FrameLayout
    /**
     * Holds the fragment most recently placed in frameLayout; it is reassigned on each tab
     * selection.
     */
    lateinit var currentFragment: Fragment
    /**
     * Only the transaction from onCreate is kept here, because a committed transaction can't be
     * reused; tab switches build their own.
     */
    lateinit var fragmentTransaction: FragmentTransaction
    lateinit var vpnDetect: VpnDetector

    /**
     * The dialog can't be dismissed by back or an outside tap, and its only button hands the url
     * to SmartUrlDialogListener.
     */
    override fun onUpdate(url: String, message: String) {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setCancelable(false)
        val titledBuilder = builder.setTitle("")
        titledBuilder.setMessage(message)
        titledBuilder.setPositiveButton(R.string.update, SmartUrlDialogListener(this, url))
        titledBuilder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        vpnDetect = VpnDetector(this@SmartActivity, Activity())
        val updateCheck = UpdateChecker(this)
        // The listener is assigned before checkForUpdate is called, so the check can report back
        // to onUpdate.
        updateCheck.listener = this
        updateCheck.checkForUpdate()
        tabLayout = findViewById(R.id.tabs)
        fragmentContainer = findViewById(R.id.frameLayout)
        currentFragment = TabsFragment()
        fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes whatever frameLayout holds, so after a recreate any restored fragment
        // gives way to a fresh TabsFragment.
        fragmentTransaction.replace(R.id.frameLayout, currentFragment)
        // 4097: fragment "open" transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions 0 to 3 map to the four fragments. Any other position keeps
                // currentFragment as it is, and that same instance is committed again.
                when (tab.position) {
                    DEFAULT_TAB_INDEX -> {
                        val fragment = TabsFragment()
                        currentFragment = fragment
                    }

                    1 -> {
                        val fragment = MatchesFragment()
                        currentFragment = fragment
                    }

                    2 -> {
                        val fragment = CategoriesFragment()
                        currentFragment = fragment
                    }

                    3 -> {
                        val fragment = CategoryGridFragment()
                        currentFragment = fragment
                    }
                }
                // A new fragment instance is created on every selection, so the previous tab's
                // fragment state is not kept.
                val newTransaction = supportFragmentManager.beginTransaction()
                newTransaction.replace(
                    R.id.frameLayout,
                    currentFragment
                )
                newTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                newTransaction.commit()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Tapping the current tab again does nothing, so the fragment is not reloaded.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Menu and search open as bottom sheets. super is still called afterwards, so the item
            // also reaches the default handling.
            R.id.action_menu -> { MenuBottomSheet().let { bottomSheet -> bottomSheet.show(supportFragmentManager, bottomSheet.tag) } }
            R.id.action_search -> { SearchBottomSheet().let { modalBottomSheet -> modalBottomSheet.show(supportFragmentManager, modalBottomSheet.tag) } }
        }
        return super.onOptionsItemSelected(item)
    }
    public override fun onResume() {
        super.onResume()
        // Because the check runs in both onStart and onResume, a cold start or a return from the
        // background runs checkVpn twice in a row.
        vpnDetect.checkVpn()
    }

    public override fun onStart() {
        super.onStart()
        vpnDetect.checkVpn()
    }

    companion object {
        /**
         * The tab position that maps to TabsFragment, the same fragment placed at startup.
         */
        const val DEFAULT_TAB_INDEX = 0
    }
}
