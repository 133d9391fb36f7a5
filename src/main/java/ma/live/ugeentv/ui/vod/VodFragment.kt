package ma.live.ugeentv.ui.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import ma.live.ugeentv.R
import ma.live.ugeentv.tabs.mobile.MoviesFragment
import ma.live.ugeentv.tabs.mobile.SeriesFragment

/**
 * Hosts the Movies and Series tabs inside frameLayout, creating a new fragment instance on each
 * tab change.
 */
class VodFragment : Fragment(){


    lateinit var root: View
    lateinit var tabLayout: TabLayout
    lateinit var fragmentContainer: FrameLayout
    lateinit var fragmentTransaction: BackStackRecord
    var currentFragment: Fragment? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_vod, container, false)

        tabLayout = root.findViewById(R.id.tabs)
        fragmentContainer = root.findViewById(R.id.frameLayout)

        // Set the initial fragment

        currentFragment = MoviesFragment()

        val fragmentManager = fragmentManager
        // requireFragmentManager throws IllegalStateException if the fragment is not attached at
        // this point.
        fragmentTransaction = BackStackRecord(requireFragmentManager())
        fragmentTransaction.e(currentFragment as MoviesFragment, R.id.frameLayout)
        fragmentTransaction.f = 4097 // TRANSIT_FRAGMENT_OPEN
        fragmentTransaction.g()

        tabLayout.a(object : TabLayout.d {
            override fun b(tab: TabLayout.Tab) {
                // Handle tab selection here
                when (tab.d) {
                    0 -> currentFragment = MoviesFragment()
                    1 -> currentFragment = SeriesFragment()

                }

                // Replace the fragment
                val fragmentTransaction = BackStackRecord(fragmentManager!!)
                fragmentTransaction.e(currentFragment!!, R.id.frameLayout)
                fragmentTransaction.f = 4099 // TRANSIT_FRAGMENT_FADE
                fragmentTransaction.g()
            }

            override fun a(tab: TabLayout.Tab) {
            }

            override fun c(tab: TabLayout.Tab) {
            }
        })
        return root

    }


}
