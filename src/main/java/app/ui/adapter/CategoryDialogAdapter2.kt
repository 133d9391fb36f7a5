/*
 * Lists QualityModel entries as white text rows in item_category_dialog, with each row's logo
 * hidden. The ProgressBar handed in by the caller is hidden from inside onBindViewHolder, so it
 * disappears once the first row is bound and stays visible if the list is empty. getItemCount and
 * binding both read filteredCategories, which the init block sets to the same list as categories.
 * Each row gets a new ChannelClickListener built from this adapter, its item and the constant 2.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.QualityModel
import ma.live.ugeentv.R

internal class CategoryDialogAdapter2(var context: Context, var categories: List<QualityModel>, val progressBar: ProgressBar) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; it starts as the categories list itself and this
     * class never reassigns it.
     */
    var filteredCategories: List<QualityModel>

    init {
        filteredCategories = categories
    }

    override fun getItemCount(): Int {
        return filteredCategories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CategoryViewHolder
        val item = filteredCategories[position]

        // Hidden on every bind, so a recycled row never shows a logo.
        viewHolder.logo.visibility = View.GONE
        viewHolder.title.text = item.name
        // A TextView must be selected for a marquee ellipsize setting in its layout to scroll long
        // names.
        viewHolder.title.isSelected = true
        viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.white))

        viewHolder.itemView.setOnClickListener(ChannelClickListener(this, item, 2))
        // Runs on each bind; after the first one the bar is already gone and this has no further
        // effect.
        progressBar.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_category_dialog, parent, false)
        return CategoryViewHolder(itemView)
    }

    internal class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = itemView.findViewById<ImageView>(R.id.logo)
        val title: TextView = itemView.findViewById<TextView>(R.id.title)
        val context: Context = itemView.context

        companion object {
            const val DEFAULT_TYPE: Int = 0
        }
    }
}
