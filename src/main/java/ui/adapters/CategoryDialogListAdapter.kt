/*
 * Shows movie categories as another dialog list, using the same row layout as
 * CategoryDialogAdapter with white text only. Each click goes to CategoryClickListener2 along with
 * this adapter and the bound category. Items and originalItems start as the same constructor list
 * and are not changed afterwards.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CategoryClickListener2
import ma.live.ugeentv.R
import app.model.CategoryMoviesModel

class CategoryDialogListAdapter : RecyclerView.Adapter<CategoryDialogListAdapter.DialogListViewHolder> {
    var context: Context

    private var items: List<CategoryMoviesModel> = emptyList()
    private var originalItems: List<CategoryMoviesModel> = emptyList()

    constructor(context: Context, items: List<CategoryMoviesModel>) {
        this.context = context
        this.items = items
        this.originalItems = items
    }

    inner class DialogListViewHolder(itemViewBinding: View) :
        RecyclerView.ViewHolder(itemViewBinding) {
        val logo: ImageView = itemView.findViewById(R.id.logo)
        val title: TextView = itemView.findViewById(R.id.title)
        val context: Context


        init {
            context = itemViewBinding.context
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DialogListViewHolder, position: Int) {
        val item = items[position]
        // The logo view of the shared layout is hidden on every bind, so recycled rows never show
        // an image.
        holder.logo.visibility = View.GONE;
        holder.title.text = item.name
        holder.title.isSelected = true
        holder.title.setTextColor(
            ContextCompat.getColor(
                holder.context,
                R.color.white
            )
        )

        // A fresh listener is attached on each bind, so a recycled row always carries the item it
        // now shows.
        holder.itemView.setOnClickListener(CategoryClickListener2(this, item, 3))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogListViewHolder {
        // The view is inflated without being attached to the parent, because RecyclerView attaches
        // the row itself.
        return DialogListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_dialog, parent, false))
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
