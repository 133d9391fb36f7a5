/*
 * Shows three full-height buttons, each starting one TV list activity. The labels come from string
 * resources set in code, and the movies and series lists get their title and category false as
 * extras. The sheet stays open after starting an activity, since no click handler dismisses it.
 */
package app.listeners2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ma.live.ugeentv.R
import ma.live.ugeentv.tv.ChannelsActivity
import ma.live.ugeentv.tv.MoviesActivity
import ma.live.ugeentv.tv.SeriesActivity

/**
 * Search menu of the TV screen: each button opens one of the searchable TV lists, showing all of
 * its entries (no category chosen).
 */
class SearchBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog exists by now, because DialogFragment creates it before onCreateView. Its
        // state is set to expanded so the sheet opens at full height instead of peeking.
        val view = inflater.inflate(R.layout.fragment_search_menu, container, false)
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val button = view.findViewById<Button>(R.id.button)
        val button2 = view.findViewById<Button>(R.id.button2)
        val button3 = view.findViewById<Button>(R.id.button3)
        // The labels are set here, so the layout's own button text is replaced.
        button.setText(R.string.search_channels)
        button2.setText(R.string.search_movies)
        button3.setText(R.string.search_series)

        // ChannelsActivity reads no extras; the movies and series lists get the "all" title and
        // category false, as the TV menu sheet passes them.
        button.setOnClickListener {
            // The fragment's startActivity needs the fragment attached, which holds while its
            // buttons are on screen.
            startActivity(Intent(requireContext(), ChannelsActivity::class.java))
        }
        button2.setOnClickListener {
            val intent = Intent(requireContext(), MoviesActivity::class.java)
            intent.putExtra("name", "جميع الافلام")
            intent.putExtra("category", false)
            startActivity(intent)
        }
        button3.setOnClickListener {
            val intent = Intent(requireContext(), SeriesActivity::class.java)
            intent.putExtra("name", "جميع المسلسلات")
            intent.putExtra("category", false)
            startActivity(intent)
        }
        return view
    }
}
