/*
 * Binds channel cards with names and Glide-loaded logos from filteredChannels, and searches them
 * through ChannelsFilter. The filter reads allChannels, builds the matching subset off the main
 * thread, and publishes it back into filteredChannels. Every row is then rebound, so the count and
 * the bound rows follow the latest published result. The progress bar passed in is hidden as soon
 * as any card is bound.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.bumptech.glide.Glide
import ma.live.ugeentv.R
import ma.live.ugeentv.utils.FavoriteDatabase
import app.model.ChannelModel
import app.ui.adapter.NavigationClickListener
import java.util.ArrayList

class ChannelsAdapter(context: Context, allChannels: List<ChannelModel>, progressBar: ProgressBar) : RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder>(), Filterable {
    var allChannels: List<ChannelModel>
    var filteredChannels: List<ChannelModel>
    val progressBar: ProgressBar
    var context: Context


    inner class ChannelViewHolder(itemViewBinding: View) :
        RecyclerView.ViewHolder(itemViewBinding) {
        val logo: ImageView = itemView.findViewById(R.id.channels_logo)
        val card: LinearLayout = itemView.findViewById(R.id.channels_card)
        val name: TextView = itemView.findViewById(R.id.channels_name)
        val favButton: ImageView = itemView.findViewById(R.id.fav_btn)
        val context: Context


        init {
            context = itemViewBinding.context
        }

    }
    override fun getItemCount(): Int {
        return filteredChannels.size
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {

        val item = filteredChannels[position]
        holder.name.text = item.name
        holder.name.isSelected = true
        // The favourite button of the shared card layout is always hidden in this list.
        holder.favButton.visibility= View.GONE
        try {
            Glide.with(holder.context).load(item.logo).into(holder.logo)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Click handling goes to NavigationClickListener with this adapter and the bound channel.
        holder.card.setOnClickListener(NavigationClickListener(this, item, 0))
        // This runs on every bind, so the bar disappears with the first card shown; with no
        // channels it is never hidden here.
        this.progressBar.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channels, parent, false)
        var database = context.let {  Room.databaseBuilder<FavoriteDatabase>(
            context,
            FavoriteDatabase::class.java,
            "myfavdb"
        ).allowMainThreadQueries().build()}

        return ChannelViewHolder(view)

    }
    override fun getFilter(): Filter {
        return ChannelsFilter()
    }

    inner class ChannelsFilter : Filter() {
        protected override fun performFiltering(constraint: CharSequence): FilterResults {
            // An empty query returns allChannels itself rather than a copy.
            val channels = if (constraint.toString().isEmpty()) {
                allChannels
            } else {
                val filtered = ArrayList<ChannelModel>()
                for (c in allChannels) {
                    // Both sides are lowercased, so the query "news" matches a channel named
                    // "World NEWS 24"; a channel with a null name makes filtering throw.
                    if (c.name!!.lowercase().contains(constraint.toString().lowercase())) {
                        filtered.add(c)
                    }
                }
                filtered
            }
            val filterResults = FilterResults()
            filterResults.values = channels
            return filterResults
        }

        protected override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Runs on the main thread, so replacing the list and notifying here is what updates
            // the screen.
            filteredChannels = results.values as ArrayList<ChannelModel>
            notifyDataSetChanged()
        }
    }

    init {
        this.allChannels = allChannels
        // Both lists start as the same reference, so every channel shows until a filter result is
        // published.
        filteredChannels = allChannels
        this.progressBar = progressBar
        this.context = context

    }
}
