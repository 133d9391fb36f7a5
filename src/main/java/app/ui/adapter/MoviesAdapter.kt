/*
 * Shows movies in a grid, each with a white name and a Glide-loaded thumbnail, and narrows them by
 * a text query. The constructor list is kept in `all`, and `movies` holds the last filtered
 * result, which drives the count and binding. The passed shimmer placeholder is hidden as soon as
 * any row is bound. Card clicks are delegated to a ChannelClickListener built with this adapter,
 * the bound movie and the value 3.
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
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.Locale
import ma.live.ugeentv.R

class MoviesAdapter(var context: Context, private var movies: List<MoviesModel>, private val shimmerLayout: ShimmerFrameLayout) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable{

    // Unfiltered list; "movies" holds what is currently shown
    private val all: List<MoviesModel> = movies
    private var selectedPosition = 0

    inner class MoviesFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val shown = if (charSequence.isEmpty()) {
                all
            } else {
                // Case-insensitive substring match using Locale.ROOT on both sides: query "NIG"
                // keeps "Night Shift" as "nig" is in "night shift". A movie with a null name
                // throws at `!!`.
                all.filter { all -> all.name!!.lowercase(Locale.ROOT).contains(charSequence.toString().lowercase(Locale.ROOT)) }
            }
            val filterResults = FilterResults()
            filterResults.values = shown
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Swaps the shown list and redraws all rows; later binds and clicks use this list.
            movies = filterResults.values as ArrayList<MoviesModel>
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            MoviesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_movies_grid, parent, false))

    override fun getItemCount(): Int = movies.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MoviesViewHolder
        val movie = movies[position]

        viewHolder.name.text = movie.name
        viewHolder.name.isSelected=true
        // Set on every bind, so a recycled view always ends up white whatever it showed before.
        viewHolder.name.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.white))

        try {
            Glide.with(viewHolder.context)
                    .load(movie.thumbnail)
                    .into(viewHolder.thumbnail)
        } catch (e: Exception) {
            // Load failures are only printed, so the name and click handler below are still set.
            e.printStackTrace()
        }
        // A new listener per bind ties the card to this movie, so a recycled card never triggers
        // the movie it showed earlier.
        viewHolder.card.setOnClickListener(ChannelClickListener(this, movie, 3))

        // Runs on each bind; after the first one the placeholder is already gone and this has no
        // further visible effect.
        shimmerLayout.visibility = View.GONE
    }

    override fun getFilter(): Filter {
        return MoviesFilter()
    }

    /**
     * Not an inner class, so the holder keeps no reference to the adapter.
     */
    class MoviesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.name)

        val card: LinearLayout = itemView.findViewById(R.id.card)

        val context = itemView.context

        companion object {
            const val DEFAULT_TYPE = 0
        }

    }

}
