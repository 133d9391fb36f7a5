/*
 * Lists movie categories in a dialog as plain white text rows with their logos hidden. Each row's
 * click goes to NavigationClickListener together with this adapter and the bound category. The
 * constructor list serves as both the shown and the original items, and nothing in this class
 * replaces it.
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
import app.ui.adapter.NavigationClickListener
import ma.live.ugeentv.R
import app.model.CategoryMoviesModel

class CategoryDialogAdapter : RecyclerView.Adapter<CategoryDialogAdapter.DialogViewHolder> {
    var context: Context

    private var items: List<CategoryMoviesModel> = emptyList()
    private var originalItems: List<CategoryMoviesModel> = emptyList()

    constructor(context: Context, items: List<CategoryMoviesModel>) {
        this.context = context
        this.items = items
        this.originalItems = items
    }

    inner class DialogViewHolder(itemViewBinding: View) :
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

    override fun onBindViewHolder(holder: DialogViewHolder, position: Int) {
        val item = items[position]
        // Hidden on every bind because the shared row layout has a logo view that this list never
        // fills, so recycled rows stay text only.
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
        holder.itemView.setOnClickListener(NavigationClickListener(this, item, 1))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogViewHolder {
        return DialogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_dialog, parent, false))
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
