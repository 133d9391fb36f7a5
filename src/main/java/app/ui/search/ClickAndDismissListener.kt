package app.ui.search

import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryModel
import app.ui.adapter.CategoryAdapter
import app.ui.adapter.CategoryAdapter4

class ClickAndDismissListener(
    private val recyclerView: RecyclerView,
    private val dialog: AlertDialog
) : CategoryAdapter4.OnItemClickListener {
    override fun onItemClick(category: CategoryModel, position: Int) {
        try {
            // When the row is off screen there is no view holder, so no click fires, yet the
            // dialog still closes.
            // After a search the position counts in the filtered dialog list, not in the strip, so
            // the strip row is found by the chosen category.
            val stripPosition = (recyclerView.adapter as CategoryAdapter).categories.indexOf(category)
            recyclerView.findViewHolderForAdapterPosition(stripPosition)?.itemView?.performClick()
            dialog.dismiss()
        } catch (e: Exception) {
            // Any exception skips the dismiss and leaves the dialog open.
            print("bugs")
        }
    }
}
