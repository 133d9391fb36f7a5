/*
 * Shows categories in a RecyclerView, each row with a name and a Glide-loaded thumbnail, and
 * narrows them by a text query. The constructor list is kept in `all` as the unfiltered source.
 * `categories` is whatever the last filter run published, and it drives both the item count and
 * binding. Row clicks go from the view holder to `mOnItemClickListener`, reporting the item from
 * the currently shown list.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryModel
import com.bumptech.glide.Glide
import java.util.Locale
import ma.live.ugeentv.R

class CategoryAdapter4(context: Context, private var categories: List<CategoryModel>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable  {

    // Unfiltered list; "categories" holds what is currently shown
    private val all: List<CategoryModel> = categories
    /**
     * Must be assigned before the first row click, since onClick calls it unchecked and an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_dialog, parent, false))

    override fun getItemCount(): Int = categories.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CategoryViewHolder
        val category = categories[position]
        viewHolder.nameText.text=category.name
        viewHolder.nameText.isSelected=true
        // The holder itself is the listener, so the position is read at click time instead of
        // being captured here, where it could go stale after the list changes.
        viewHolder.itemView.setOnClickListener(viewHolder)
        try {
            Glide.with(viewHolder.context)
                    .load(category.thumbnail)
                    .into(viewHolder.thumbnail)
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: CategoryModel, position: Int)
    }

    inner class CategoryViewHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {
        val thumbnail: ImageView = itemView.findViewById(R.id.logo)
        val nameText: TextView = itemView.findViewById(R.id.title)

        val context = itemView.context

        override fun onClick(view: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the holder is being removed or the data changed
            // before the next layout, so such clicks are dropped.
            if (position == RecyclerView.NO_POSITION) return
            // Indexes the shown list, so after filtering the position is within the filtered
            // results, not within `all`.
            mOnItemClickListener.onItemClick(categories[position], position)
        }
    }

    inner class CategoryFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // An empty query republishes the full unfiltered list.
            val shown = if (charSequence.isEmpty()) {
                all
            } else {
                val filteredList = ArrayList<CategoryModel>()
                for (category in all) {
                    // Case-insensitive substring match: query "spo" keeps "Sports" because both
                    // sides are lowercased to "spo" and "sports". A category with a null name
                    // throws at `!!`.
                    if (category.name!!.lowercase().contains(charSequence.toString().lowercase(Locale.getDefault()))) {
                        filteredList.add(category)
                    }
                }
                filteredList
            }

            val filterResults = FilterResults()
            filterResults.values = shown
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            // Replaces the shown list wholesale and redraws every row, as no per-item change
            // information is computed.
            categories = filterResults.values as List<CategoryModel>
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        // A fresh filter each call; all instances read the same `all` list.
        return CategoryFilter()
    }
}
