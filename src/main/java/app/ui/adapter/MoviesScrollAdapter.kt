/*
 * Shows a list of MoviesModel items as image-only cards inflated from item_movies_scroll.
 * filteredItems starts as the same list object as allItems and is what getItemCount and
 * onBindViewHolder read, so count and positions stay in step. Each bind loads the thumbnail with
 * Glide and sets a new CategoryClickListener2 built from this adapter, the item and the constant
 * 2.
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

class MoviesScrollAdapter(var context: Context, val allItems: List<MoviesModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for count and binding; set once in init and not reassigned in this class.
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
        val viewHolder = holder as MoviesScrollViewHolder
        val item = filteredItems[position]

        // Any exception thrown while starting the Glide load is printed and ignored, so the
        // listener is still attached.
        try {
            Glide.with(viewHolder.context).load(item.thumbnail).into(viewHolder.thumbnail)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Setting a new listener on each bind replaces the one a recycled view held for its
        // previous item.
        viewHolder.itemView.setOnClickListener(CategoryClickListener2(this, item, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_movies_scroll, parent, false)
        return MoviesScrollViewHolder(itemView)
    }

    internal class MoviesScrollViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Assigning to non-null types means a layout lacking the image or card id throws when the
         * holder is created.
         */
        val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.image)
        val layout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.card)
        val context: Context = itemView.context

        companion object {
            const val DEFAULT_TYPE: Int = 0
        }
    }
}
