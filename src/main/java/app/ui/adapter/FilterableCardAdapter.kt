/*
 * Shows MoviesModel items as named thumbnail cards from item_movies_grid and lets a text query
 * narrow them. allItems holds the full list and filteredItems the visible one; getItemCount and
 * onBindViewHolder read only filteredItems. getFilter hands out a filter whose performFiltering
 * builds the matching list from allItems on a worker thread, and whose publishResults then swaps
 * that list into filteredItems on the main thread and redraws every row. Each card's tap goes to a
 * FavoriteClickListener given the adapter, item, holder and the constant 1.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.MoviesModel
import com.bumptech.glide.Glide
import ma.live.ugeentv.R
import java.util.ArrayList
import java.util.Locale

class FilterableCardAdapter(var context: Context, val allItems: List<MoviesModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Visible list; starts as allItems itself and is replaced only by publishResults.
     */
    var filteredItems: List<MoviesModel>
    var columns = 0

    init {
        filteredItems = allItems
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterableCardViewHolder
        val item = filteredItems[position]

        viewHolder.name.text = item.name
        viewHolder.name.isSelected = true
        viewHolder.name.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.white))

        // An exception thrown while starting the image load is only printed, so the name stays set
        // and the click listener is still attached.
        try {
            Glide.with(viewHolder.context).load(item.thumbnail).into(viewHolder.thumbnail)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A new listener replaces the one a recycled view carried, so it always refers to the item
        // now bound.
        viewHolder.itemView.setOnClickListener(FavoriteClickListener(this, item, viewHolder, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_movies_grid, parent, false)
        return FilterableCardViewHolder(itemView)
    }

    class FilterableCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.image)
        val name: TextView = itemView.findViewById<TextView>(R.id.name)
        val layout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.card)
        val context: Context = itemView.context

        companion object {
            const val DEFAULT_TYPE: Int = 0
        }
    }

    /**
     * Each call returns a new filter instance tied to this adapter's lists.
     */
    override fun getFilter(): Filter {
        return FilterableCardFilter()
    }

    private inner class FilterableCardFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val query = charSequence.toString()
            // An empty query gives back allItems itself rather than a copy, which restores the
            // full list.
            val items =
                if (query.length == 0) {
                    allItems
                } else {
                    val filtered: MutableList<MoviesModel> = ArrayList<MoviesModel>()
                    for (item in allItems) {
                        // Case-insensitive substring test using Locale.ROOT so the result does not
                        // depend on device language; for example query "Bat" keeps "The Batman"
                        // because "the batman" contains "bat". An item with a null name throws
                        // here.
                        if (item.name!!
                                .lowercase(Locale.ROOT)
                                .contains(query.lowercase(Locale.ROOT))
                        ) {
                            filtered.add(item)
                        }
                    }
                    filtered
                }

            val results = FilterResults()
            results.values = items
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Replaces the visible list and redraws all rows; notifyDataSetChanged gives no
            // per-item change, so no item animations run.
            filteredItems = filterResults.values as ArrayList<MoviesModel>
            notifyDataSetChanged()
        }
    }
}
