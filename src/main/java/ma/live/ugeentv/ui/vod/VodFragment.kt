/*
 * Shows a two-tab video section inside the frameLayout container. onCreateView commits a
 * MoviesFragment first. A tab listener then builds a new fragment for the selected position, 0 for
 * movies and 1 for series, and replaces the container's content through childFragmentManager.
 * currentFragment holds the fragment most recently created.
 */
package ma.live.ugeentv.ui.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import ma.live.ugeentv.R
import ma.live.ugeentv.tabs.mobile.MoviesFragment
import ma.live.ugeentv.tabs.mobile.SeriesFragment

class VodFragment : Fragment(){


    lateinit var root: View
    lateinit var tabLayout: TabLayout
    lateinit var fragmentContainer: FrameLayout
    lateinit var fragmentTransaction: FragmentTransaction
    /**
     * Set on each tab selection. A position other than 0 or 1 leaves the previous instance here,
     * and that instance is passed to replace again.
     */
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

        val fragmentManager = childFragmentManager
        // The tabs are child fragments of this one, so they go through childFragmentManager.
        fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameLayout, currentFragment!!)
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // commit schedules the transaction rather than running it at once, so the movies tab
        // appears after this method returns.
        fragmentTransaction.commit()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Each selection creates a new fragment instance, so whatever state the previous tab's
            // fragment held is not carried over.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Handle tab selection here
                when (tab.position) {
                    0 -> currentFragment = MoviesFragment()
                    1 -> currentFragment = SeriesFragment()

                }

                // Replace the fragment
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.frameLayout, currentFragment!!)
                // Tab switches fade, while the first placement uses the open transition.
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                fragmentTransaction.commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reselecting the current tab does nothing, so its fragment is not rebuilt.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        return root

    }


}
