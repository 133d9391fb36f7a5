/*
 * Shows a menu of three buttons as a bottom sheet that opens fully expanded in the app's bottom
 * sheet theme. onCreate sets the style; onCreateView then inflates the layout, expands the dialog
 * and gives each button a click listener built from this fragment and a number. onDestroyView
 * empties the view cache.
 */
package app.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.listeners.ItemClickListener
import app.listeners.CategoryClickListener
import app.listeners.NavigationClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import favorites.SettingsPreferences
import java.util.LinkedHashMap
import ma.live.ugeentv.R

class MenuBottomSheet : BottomSheetDialogFragment() {
    private val cache = LinkedHashMap<Int, View>()
    /**
     * Reading this before something assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var settingsPreferences: SettingsPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, or the theme does not apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search_menu, container, false)
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val button = view.findViewById<Button>(R.id.button)
        val button2 = view.findViewById<Button>(R.id.button2)
        val button3 = view.findViewById<Button>(R.id.button3)

        button.setOnClickListener(ItemClickListener(this, 8))
        button2.setOnClickListener(NavigationClickListener(this, 3))
        button3.setOnClickListener(CategoryClickListener(this, 2))
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }
}
