/*
 * Binds a list of categories to rows showing a thumbnail and name, and narrows those rows by a
 * text query. The adapter keeps the full list and a filtered view of it. Row counts, binding and
 * click positions all read the filtered view, which the Filter replaces on each query before
 * redrawing everything. Taps reach mOnItemClickListener through each view holder, so that listener
 * must be assigned before the first row is tapped.
 */
package ui.adapters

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

class CategoryAdapter2 (context: Context, private val allCategories: MutableList<CategoryModel>): RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>(), Filterable {
    /**
     * Starts as the very same list object as allCategories, so every category shows until a query
     * is published.
     */
    private var filteredCategories: List<CategoryModel> = allCategories


    override fun getItemCount(): Int {
        return filteredCategories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = filteredCategories[position]

        holder.nameView.text = category.name
        holder.nameView.isSelected = true

        // The holder itself is the listener, so the tapped category is looked up from the holder's
        // current position rather than captured at bind time.
        holder.itemView.setOnClickListener(holder)
        // Exceptions thrown while starting the image load are printed, and the row stays bound
        // with its name.
        try {
            Glide.with(holder.context).load(category.thumbnail).into(holder.imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_category_dialog,
                parent,
                false
            )
        )
    }

    override fun getFilter(): Filter {
        return CategoryFilter()
    }

    private inner class CategoryFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // An empty query hands back allCategories itself. Otherwise both name and query are
            // lowercased in the default locale, so a query of "Sp" keeps a category named
            // "Sports". Every name must be non-null when a query is given, or the !! throws.
            val filtered = if (charSequence.isEmpty()) {
                allCategories
            } else {
                allCategories.filter {
                    it.name!!.lowercase(Locale.getDefault()).contains(
                        charSequence.toString()
                            .lowercase(Locale.getDefault())
                    ) ||
                            it.name!!.lowercase(Locale.getDefault()).contains(
                                charSequence.toString()
                                    .lowercase(Locale.getDefault())
                            )
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(sequence: CharSequence?, filterResults: FilterResults) {
            // Swaps in the list built by performFiltering and redraws every row.
            filteredCategories = filterResults.values as List<CategoryModel>
            notifyDataSetChanged()
        }
    }

    inner class CategoryViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.logo)
        val nameView: TextView = itemView.findViewById(R.id.title)
        val context: Context = itemView.context
        override fun onClick(view: View) {
            val position = adapterPosition
            // A row tapped before the layout that follows a data change has no position yet.
            if (position == RecyclerView.NO_POSITION) return
            mOnItemClickListener.onItemClick(filteredCategories[position], position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(category: CategoryModel, position: Int)
    }

    /**
     * This stays uninitialized until the screen assigns it, and a tap before then throws from
     * onClick.
     */
    lateinit var mOnItemClickListener: OnItemClickListener

}
