/*
 * Shows categories as rows of titles and Glide-loaded thumbnails, and highlights the row whose
 * position matches selectedPosition. Binding that highlighted row also adds a ChannelListFragment
 * for its category key into the activity's fragment container. A click only records the new
 * position and rebinds every row. The bind then recolors the rows and opens the fragment, and
 * openedKey keeps the same category from opening twice in a row.
 */
package ui.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.browse.ChannelListFragment
import com.bumptech.glide.Glide
import ma.live.ugeentv.R
import ma.live.ugeentv.ui.category.CategoryFragment
import app.model.CategoryModel

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Must be an AppCompatActivity for openChannelFragment to reach a fragment manager; any other
     * context makes the open fail without effect.
     */
    private var context: Context

    var items: List<CategoryModel> = emptyList()

    constructor(context: Context, items: List<CategoryModel>) {
        this.context = context
        this.items = items
    }

    inner class CategoryViewHolder(itemViewBinding: View) :
        RecyclerView.ViewHolder(itemViewBinding) {
        val logo: ImageView = itemView.findViewById(R.id.logo)
        val title: TextView = itemView.findViewById(R.id.title)
        val context: Context


        init {
            context = itemViewBinding.context
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.title.isSelected = true
        try {
            // Anything thrown while starting the load is printed, and the row still binds its
            // colors and click handler.
            Glide.with(holder.context).load(item.thumbnail).into(holder.logo)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Every rebind re-derives this state from the adapter position, so the previously
        // highlighted row goes back to the normal text color.
        holder.itemView.isSelected = selectedPosition == holder.adapterPosition
        if (holder.itemView.isSelected) {
            holder.title.setTextColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.white
                )
            )

            // This runs on every bind of the highlighted row, not only after a click, so each
            // rebind of that row opens its category only when it is not the one opened last.
            if (openedKey != "${item.key}") openChannelFragment("${item.key}");

        } else {
            holder.title.setTextColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.colorTextCategory
                )
            )
        }

        holder.itemView.setOnClickListener(FavoriteClickListener(holder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val mInflater = LayoutInflater.from(parent.context)
        val mainGroup = mInflater.inflate(R.layout.item_category, parent, false)
        CategoryFragment();
        return CategoryViewHolder(mainGroup)
    }

    /**
     * Starts at 0, so the first row is highlighted and its category opens as soon as it is bound,
     * before any click.
     */
    private var selectedPosition = 0

    /** Key of the category opened last; the highlighted row opens only another one. */
    private var openedKey: String? = null

    private fun openChannelFragment(key: String) {
        // The key is recorded before the fragment is added, so a failed attempt is not retried on
        // the next rebind of the same row.
        openedKey = key
        try {
            var fragmentManager: FragmentManager
            var fragmentTransaction: FragmentTransaction
            val fragment = ChannelListFragment()

            fragmentManager =
                (context as AppCompatActivity).supportFragmentManager;
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmeView, fragment, null);

            fragmentTransaction.commit();
            val bundle = Bundle()
            // The new fragment receives the category key under "key" in its arguments.
            bundle.putString("key", key);
            // プロパティをフラグメントにセットする
            fragment.arguments = bundle
        } catch (ex: Exception) {
            ex.message
        }
    }

    private inner class FavoriteClickListener(
        private val holder: CategoryViewHolder,
        private val item: CategoryModel
    ) :
        View.OnClickListener {
        /**
         * Reads the holder's position at click time, so a row that moved since binding still
         * selects itself. The rebind that follows, not this handler, opens the category: clicking
         * row 3 sets selectedPosition to 3, and row 3 then turns white and opens its key unless
         * that key equals openedKey.
         */
        override fun onClick(view: View) {
            // 選択アイテム番号（position）を更新
            selectedPosition = holder.adapterPosition
            // 選択アイテム番号をもとに表示を更新

            notifyDataSetChanged()

        }

    }

}
