/*
 * Shows one item_movies_scroll row per recommended movie with its thumbnail loaded by Glide. Each
 * row's click listener is an ItemClickListener built from this adapter, the item and code 2.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.MoviesModel
import com.bumptech.glide.Glide
import ma.live.ugeentv.R

class RecommendedMovieAdapter(
        var context: Context,
        val items: List<MoviesModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as the same list passed in as items, and nothing in this class reassigns it.
     * getItemCount and binding read it.
     */
    var filteredItems = items
    var position: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movies_scroll, parent, false)
        return RecommendedMovieViewHolder(view)
    }

    override fun getItemCount() = filteredItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecommendedMovieViewHolder
        val item = filteredItems[position]
        // If starting the load throws, the exception is logged and binding still goes on to attach
        // the click listener.
        try {
            Glide.with(holder.context).load(item.thumbnail).into(holder.thumbnail)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.itemView.setOnClickListener(ItemClickListener(this, item, 2))
    }

    /**
     * background is looked up but never set during binding.
     */
    inner class RecommendedMovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: LinearLayout = itemView.findViewById(R.id.card)
        val context = itemView.context
        val thumbnail: ImageView = itemView.findViewById(R.id.image)
    }
}
