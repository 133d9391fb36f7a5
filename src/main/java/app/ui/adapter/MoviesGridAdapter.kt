/*
 * Shows MoviesModel items as named thumbnail cards in item_movies_grid, supports narrowing them by
 * a text query, and hides a loading shimmer once rows appear. allItems holds the full list and
 * filteredItems the visible one read by getItemCount and onBindViewHolder. MoviesGridFilter builds
 * a matching list from allItems in performFiltering on a worker thread, then publishResults stores
 * it in filteredItems on the main thread and redraws everything. The shimmer is hidden from
 * onBindViewHolder, so it stays on screen while the list is empty, including when a query matches
 * nothing before any row was bound.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import app.model.MoviesModel
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import ma.live.ugeentv.R
import java.util.ArrayList
import java.util.Locale

class MoviesGridAdapter(
    var context: Context,
    val allItems: List<MoviesModel>,
    val shimmer: ShimmerFrameLayout
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Visible list; starts as allItems itself and only publishResults replaces it.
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
        val viewHolder = holder as MoviesGridViewHolder
        val item = filteredItems[position]


        viewHolder.nameText.text = item.name
        // Selecting the TextView lets a marquee ellipsize setting in the layout scroll long names.
        viewHolder.nameText.isSelected = true


        viewHolder.nameText.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.white))

        // An exception thrown while starting the image load is only printed, so the click handler
        // and shimmer step below still run.
        try {
            Glide.with(viewHolder.context).load(item.thumbnail).into(viewHolder.image)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Replaces any listener left on a recycled view; the constant 2 is passed to ClickHandler
        // unchanged.
        viewHolder.itemView.setOnClickListener(ClickHandler(2, this, item))
        // Runs on every bind; after the first row the shimmer is already gone and this has no
        // further effect.
        shimmer.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_movies_grid, parent, false)
        return MoviesGridViewHolder(itemView)
    }

    internal class MoviesGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById<ImageView>(R.id.image)
        val nameText: TextView = itemView.findViewById<TextView>(R.id.name)
        val context: Context = itemView.context

        companion object {
            const val DEFAULT_TYPE: Int = 0
        }
    }

    /**
     * Every call creates a new filter bound to this adapter.
     */
    override fun getFilter(): Filter {
        return MoviesGridFilter()
    }

    private inner class MoviesGridFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val query = charSequence.toString()
            // An empty query returns allItems itself, bringing back the full list.
            val items =
                if (query.length == 0) {
                    allItems
                } else {
                    val filtered: MutableList<MoviesModel> = ArrayList<MoviesModel>()
                    for (item in allItems) {
                        // Case-insensitive substring test using Locale.ROOT; for query "Ring",
                        // "Lord of the Rings" lowercases to "lord of the rings", which contains
                        // "ring", so it is kept. A null name throws here.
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
            // Replaces the visible list and redraws all rows at once, without per-item change
            // animations.
            filteredItems = filterResults.values as ArrayList<MoviesModel>
            notifyDataSetChanged()
        }
    }
}
