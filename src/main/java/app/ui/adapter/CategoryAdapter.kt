package app.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import channel.ChannelListFragment
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import ma.live.ugeentv.R
import ma.live.ugeentv.ui.category.CategoryFragment
import app.model.CategoryModel

/**
 * The row at selectedPosition is highlighted and its channel list shown. context must be an
 * AppCompatActivity because showCategoryFragment casts it.
 */
class CategoryAdapter(
    var context: Context,
    var categories: List<CategoryModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first row is selected and its channel list shown when it is first bound.
     */
    var selectedPosition: Int = 0

    /** Key of the category whose channel list was shown last, so a plain rebind shows it no more. */
    var shownKey: String? = null

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Casting the holder.
        val viewHolder: CategoryViewHolder = holder as CategoryViewHolder

        // Get cat item.
        val item: CategoryModel = categories[position]

        // Setting text list.
        viewHolder.title.text = item.name
        viewHolder.title.isSelected = true

        //
        // Additional try catch block.
        //
        try {
            // Loading image.
            Glide.with(viewHolder.context).load(item.thumbnail).into(viewHolder.logo)
        } catch (ignore: Exception) {
            // A failing image load is only logged; the row still binds.
            ignore.printStackTrace()
        }

        // Defining last item position to focus.
        viewHolder.itemView.isSelected = selectedPosition == viewHolder.adapterPosition

        // Case selection.
        if (viewHolder.itemView.isSelected) {
            // Text color of selected item.
            viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.white))

            // Showing selected category fragment.
            if (shownKey != item.key.toString()) showCategoryFragment(this, item.key.toString())
        }
        else {
            // Text color of un selected item.
            viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.colorTextCategory))
        }

        // Setting click listener.
        viewHolder.itemView.setOnClickListener(CategoryClickListener(this, viewHolder, item, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        CategoryFragment()
        return CategoryViewHolder(view)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.logo)
        val title: TextView = view.findViewById(R.id.title)
        val context: Context = view.context
    }

    companion object {
        /**
         * Arguments are set after commit(), which relies on commit() only scheduling the
         * transaction.
         */
        fun showCategoryFragment(adapter: CategoryAdapter, key: String) {
            // Showing it.
            val activity: AppCompatActivity = adapter.context as AppCompatActivity
            adapter.shownKey = key

            // Creating our child activity fragment.
            val channelListFragment: Fragment = ChannelListFragment()

            // Display fragment.
            activity.supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragmeView, channelListFragment)
                // Each call pushes a back-stack entry, so repeated selections are undone one at a
                // time with Back.
                addToBackStack(null)
                commit()
            }

            // Setting bundle for the category key.
            val bundle: Bundle = Bundle()
            bundle.putString("key", key)

            // Setting arguments to fragment.
            channelListFragment.arguments = bundle
        }
    }
}
