package ma.live.ugeentv

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import app.browse.CategoriesFragment
import app.browse.CategoryGridFragment
import app.browse.MatchesFragment
import app.listeners.MenuBottomSheet
import app.listeners.SmartUrlDialogListener
import app.listeners2.SearchBottomSheet
import com.google.android.material.tabs.TabLayout
import com.mgmoe.dialog.AlertDialog
import favorites.UpdateChecker
import favorites.UpdateListener
import favorites.VpnDetector
import ma.live.ugeentv.tabs.tv.TvFragment
import ma.live.ugeentv.utils.RtlActivity
import x7.b_2

class SmartActivity : RtlActivity(), UpdateListener {
    lateinit var tabLayout: TabLayout
    lateinit var fragmentContainer: FrameLayout
    lateinit var currentFragment: Fragment
    lateinit var fragmentTransaction: a_2
    lateinit var vpnDetect: VpnDetector

    override fun onUpdate(url: String, message: String) {
        val builder = b_2(this)
        builder.a.k = false
        val titledBuilder = builder.setTitle("")
        titledBuilder.a.f = message
        titledBuilder.a.g = ""
        titledBuilder.a.h = SmartUrlDialogListener(this, url)
        titledBuilder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AlertDialog.Start(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        vpnDetect = VpnDetector(this@SmartActivity, Activity())
        val updateCheck = UpdateChecker(this)
        updateCheck.listener = this
        updateCheck.checkForUpdate()
        tabLayout = findViewById(R.id.tabs)
        fragmentContainer = findViewById(R.id.frameLayout)
        currentFragment = TvFragment()
        fragmentTransaction = a_2(supportFragmentManager)
        fragmentTransaction.e(currentFragment as TvFragment, R.id.frameLayout)
        // 4097: fragment "open" transition
        fragmentTransaction.f = 4097
        fragmentTransaction.g()
        tabLayout.a(object : TabLayout.d {
            override fun b(tab: TabLayout.g_2) {
                when (tab.d) {
                    DEFAULT_TAB_INDEX -> {
                        val fragment = TvFragment()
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
                val newTransaction = a_2(supportFragmentManager)
                newTransaction.e(
                    currentFragment,
                    R.id.frameLayout
                )
                newTransaction.f = 4097
                newTransaction.g()
            }
            override fun a(tab: TabLayout.g_2) {}
            override fun c(tab: TabLayout.g_2) {}
        })
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu -> { MenuBottomSheet().let { bottomSheet -> bottomSheet.show(supportFragmentManager, bottomSheet.tag) } }
            R.id.action_search -> { SearchBottomSheet().let { modalBottomSheet -> modalBottomSheet.show(supportFragmentManager, modalBottomSheet.tag) } }
        }
        return super.onOptionsItemSelected(item)
    }
    public override fun onResume() {
        super.onResume()
        vpnDetect.checkVpn()
    }

    public override fun onStart() {
        super.onStart()
        vpnDetect.checkVpn()
    }

    companion object {
        private const val DEFAULT_TAB_INDEX = 0
    }
}
