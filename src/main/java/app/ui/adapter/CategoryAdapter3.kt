/*
 * Shows a list of StreamModel entries as rows of the single_live layout, each titled with the
 * entry's name. onCreateViewHolder inflates a row and the holder looks up its title;
 * onBindViewHolder fills it, marks the row at selectedPosition as selected and attaches a
 * CategoryClickListener given the adapter, holder and item.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.StreamModel
import ma.live.ugeentv.R

class CategoryAdapter3(context: Context, var nameList: List<StreamModel>) :
    RecyclerView.Adapter<CategoryAdapter3.CategoryViewHolder>() {

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Index of the row drawn in the selected state; it starts at 0, so the first row shows as
     * selected until this changes.
     */
    var selectedPosition = 0
    var clickedPosition :Int? = null

    override fun getItemCount() = nameList.size

    override fun onBindViewHolder(holder: CategoryViewHolder, pos: Int) {
        clickedPosition = holder.adapterPosition
        val data = nameList[pos]

        holder.title.text = data.name


        holder.itemView.isSelected = selectedPosition == holder.adapterPosition

        holder.itemView.setOnClickListener(
            CategoryClickListener(this, holder, data, 1)
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.single_live,
            parent, false
        )
        return CategoryViewHolder(view)
    }
}
