/*
 * Bottom sheet menu that opens fully expanded and connects its three buttons to listener objects.
 * Each listener is given this sheet and an integer. The cache map is emptied whenever the view is
 * destroyed.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.LinkedHashMap
import ma.live.ugeentv.R

class MenuSheet:BottomSheetDialogFragment(){
    var cache = LinkedHashMap<Any,Any>()
    
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.AppBottomSheetDialogTheme)
    }
    
    companion object {
        const val DEFAULT_STYLE:Int =0
    }
    
    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View {
        val root = inflater.inflate(R.layout.fragment_search_menu, container,false);
        val dialog:BottomSheetDialog = getDialog() as BottomSheetDialog;
        // The expanded state is set on the dialog's behaviour, so the menu does not open
        // half-collapsed.
        dialog.getBehavior().state = BottomSheetBehavior.STATE_EXPANDED;
        
        val backButton:Button = root.findViewById(R.id.button);
        val allMoviesButton:Button = root.findViewById(R.id.button2);
        val categories:Button = root.findViewById(R.id.button3);
        // Each listener receives this sheet and a different integer. What each integer selects is
        // decided inside those listener classes.
        backButton.setOnClickListener(ItemClickListener(this@MenuSheet, 5));
        allMoviesButton.setOnClickListener(NavigationClickListener(this@MenuSheet, 0));
        categories.setOnClickListener(CategoryClickListener(this@MenuSheet, 1));
        
        
        return root;
    }
    
    override fun onDestroyView() {
        super.onDestroyView();
        // The map is kept across view recreation and only its entries are dropped here.
        this.cache?.clear()
    }
}
