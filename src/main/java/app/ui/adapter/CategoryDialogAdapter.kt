/*
 * Shows CategoryMoviesModel entries as text-only rows: the logo is hidden, and the name is drawn
 * in white. Counting and binding both read filteredItems, and each row's click goes to
 * ItemClickListener action 0, which opens the movies list for that category by its name and key.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import ma.live.ugeentv.R
import app.model.CategoryMoviesModel

class CategoryDialogAdapter(
    var context: Context,
    var items: List<CategoryMoviesModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as the same list passed in as items, so nothing is filtered at first; assigning
     * another list changes both the row count and what each position binds.
     */
    var filteredItems: List<CategoryMoviesModel> = items

    override fun getItemCount(): Int = filteredItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Casting holder into main holder.
        val viewHolder: DialogViewHolder = holder as DialogViewHolder

        // Getting item at position.
        val item: CategoryMoviesModel = filteredItems[position]

        // Setting visibility.
        viewHolder.logo.visibility = View.GONE

        // Setting values.
        viewHolder.title.text = item.name
        viewHolder.title.isSelected = true

        // Setting title color.
        viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.white))

        // Setting on click listener.
        viewHolder.itemView.setOnClickListener(ItemClickListener(this, item, 0))
    }

    /**
     * Inflated without attaching to the parent, since RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DialogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_dialog, parent, false))
    }

    /**
     * Looks up the views once per holder, so later rebinds reuse them and the context taken from
     * the row view.
     */
    inner class DialogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.logo)
        val title: TextView = view.findViewById(R.id.title)
        val context: Context = view.context
    }
}
