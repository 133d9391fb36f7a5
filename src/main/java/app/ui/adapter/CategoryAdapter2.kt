/*
 * Shows movie categories as text-only rows and opens one when it is tapped. Rows read
 * filteredModels, which starts as the same list as items. Each click goes through
 * ChannelClickListener with type 0, which starts AllSeriesActivity for that category with its name
 * and key.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryMoviesModel
import ma.live.ugeentv.R

class CategoryAdapter2(
    var context: Context,
    var items: List<CategoryMoviesModel>
) : RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>() {

    /**
     * Only the list the rows read; assigning it does not call notifyDataSetChanged, so the caller
     * must refresh the adapter after setting it.
     */
    var filteredModels: List<CategoryMoviesModel> = items
        set(value) {
            field = value
        }

    override fun getItemCount(): Int = filteredModels.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = filteredModels[position]
        // The logo view is hidden in every row, so only the category name is shown.
        holder.logo.visibility = View.GONE
        holder.title.text = item.name
        holder.title.isSelected = true
        holder.title.setTextColor(ContextCompat.getColor(holder.context, R.color.white))
        holder.itemView.setOnClickListener(ChannelClickListener(this,item,0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_dialog, parent, false)
        return CategoryViewHolder(v)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.logo)
        val title: TextView = view.findViewById(R.id.title)
        val context: Context = view.context
    }
}
