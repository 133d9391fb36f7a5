/*
 * Shows movies as rows of a thumbnail and a white name, hides a shimmer loading placeholder once
 * any row is bound, and narrows the rows by a text query. The full list is kept. Item counts and
 * binding read filteredItems, which the filter swaps out on each published query before a full
 * redraw. Each row's click goes to a ChannelClickListener built from this adapter, that row's
 * movie and the number 4.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.MoviesModel
import app.ui.adapter.ChannelClickListener
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.Locale
import ma.live.ugeentv.R

class MoviesAdapter(var context: Context, private val allMovies: MutableList<MoviesModel>,
                    private val shimmerLayout: ShimmerFrameLayout
): RecyclerView.Adapter<MoviesAdapter.MoviesViewHolder>(),
    Filterable {
    /**
     * Aliases allMovies at first, so all movies show before any query.
     */
    private var filteredItems = allMovies
    var selectedIndex = 0
    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: MoviesViewHolder, position: Int) {
        val item = filteredItems[position]
        holder.name.text = item.name
        holder.name.isSelected = true
        holder.name.setTextColor(ContextCompat.getColor(holder.context, R.color.white))
        try{
            // Exceptions thrown while starting the load are printed, and the row keeps its name
            // and click handler.
            Glide.with(holder.context).load(item.thumbnail).into(holder.image)
        } catch (e: Exception){
            e.printStackTrace()
        }


        holder.itemView.setOnClickListener(
            ChannelClickListener(
                this,
                item,
                4
            )
        )
        // Hide the loading placeholder once items are shown
        shimmerLayout.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoviesViewHolder {
        return MoviesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_movies_tv,
                parent,
                false
            )
        )
    }

    override fun getFilter(): Filter {
        return MoviesFilter()
    }
    private inner class MoviesFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // An empty query returns allMovies itself. Otherwise names and query are lowercased
            // with Locale.ROOT, so "mat" keeps "The Matrix" whatever the device language. A
            // non-empty query needs every name non-null because of the !!.
            val items = if (charSequence.isEmpty()) {
                allMovies
            } else {
                allMovies.filter {
                    it?.name!!.lowercase(Locale.ROOT).contains(charSequence.toString().lowercase(Locale.ROOT))
                } as ArrayList<MoviesModel>
            }
            val filterResults = FilterResults()
            filterResults.values = items
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Replaces the shown list with the filter's result and redraws all rows.
            filteredItems = filterResults.values as ArrayList<MoviesModel>
            notifyDataSetChanged()
        }
    }

    class MoviesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.name)
        val context: Context = itemView.context
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
