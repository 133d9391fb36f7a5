package app.browse

import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryModel
import ui.adapters.CategoryAdapter
import ui.adapters.CategoryAdapter2

class ItemClickDialogListener(val recyclerView: RecyclerView, val dialog: AlertDialog) :
    CategoryAdapter2.OnItemClickListener {
    override fun onItemClick(category: CategoryModel, position: Int) {
        try {
            // This returns null for a position with no bound view holder; then no click happens,
            // but the dialog still closes.
            // After a search the position counts in the filtered dialog list, not in the tabs, so
            // the tab row is found by the chosen category.
            val tabPosition = (recyclerView.adapter as CategoryAdapter).items.indexOf(category)
            recyclerView.findViewHolderForAdapterPosition(tabPosition)?.itemView?.performClick()

            dialog.dismiss()
        } catch (e: Exception) {
            System.out.print("bugs")
        }
    }
}
