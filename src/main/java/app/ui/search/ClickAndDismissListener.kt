package app.ui.search

import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryModel
import app.ui.adapter.CategoryAdapter4

class ClickAndDismissListener(
    private val recyclerView: RecyclerView,
    private val dialog: AlertDialog
) : CategoryAdapter4.OnItemClickListener {
    override fun onItemClick(category: CategoryModel, position: Int) {
        try {
            // When the row is off screen there is no view holder, so no click fires, yet the
            // dialog still closes.
            recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
            dialog.dismiss()
        } catch (e: Exception) {
            // Any exception skips the dismiss and leaves the dialog open.
            print("bugs")
        }
    }
}
