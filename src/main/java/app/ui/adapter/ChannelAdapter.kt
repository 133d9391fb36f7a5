/*
 * Lists live channels with a logo, a name and a favourite heart, and filters them by name. The
 * full list stays in channels, while rows read filteredChannels, which ChannelFilter replaces
 * before refreshing. Each bind asks the Room favourites database whether the channel is saved to
 * pick the heart icon. It also wires the heart to FavoriteClickListener and the row to
 * NavigationClickListener, which starts PlayerActivity. favoriteDatabase is created in
 * onCreateViewHolder, which RecyclerView calls before the first bind, so the lateinit is set by
 * the time binding reads it.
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
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.model.ChannelModel
import com.bumptech.glide.Glide
import ma.live.ugeentv.R
import ma.live.ugeentv.utils.FavoriteDatabase

class ChannelAdapter(
    var context: Context,
    var channels: List<ChannelModel>,
    val progressBar: ProgressBar,
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>(), Filterable {

    var filteredChannels: List<ChannelModel> = channels
    lateinit var favoriteDatabase: FavoriteDatabase

    override fun getItemCount(): Int = filteredChannels.size

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val model = filteredChannels[position]
        holder.name.text = model.name
        holder.name.isSelected = true
        try {
            // Glide errors are caught and printed, so a bad logo does not stop the row from
            // binding.
            Glide.with(holder.context).load(model.logo).into(holder.logo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.favButton.setOnClickListener(FavoriteClickListener(model,this,holder,0))

        val doa = favoriteDatabase.favoriteDao()!!
        // The query runs on the calling thread, which allowMainThreadQueries permits; a result of
        // 1 means the cid is saved.
        val check = doa.isFavorite(model.cid)
        if (check == 1) {
            holder.favButton.setImageResource(R.drawable.ic_favorite_fill)
        } else {
            holder.favButton.setImageResource(R.drawable.ic_favorite_border)
        }

        holder.card.setOnClickListener(NavigationClickListener(this,model,0))
        // The spinner is hidden as soon as any row binds.
        progressBar.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channels, parent, false)

        // Favourites database read by the bind calls to show the heart state
        val builder = Room.databaseBuilder(context, FavoriteDatabase::class.java, "myfavdb")
        builder.allowMainThreadQueries()
        // Every new holder builds and stores a fresh instance on "myfavdb"; binds and
        // FavoriteClickListener use whichever instance was built last.
        favoriteDatabase = builder.build()

        return ChannelViewHolder(view)
    }

    inner class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.channels_logo)
        val card: LinearLayout = view.findViewById(R.id.channels_card)
        val name: TextView = view.findViewById(R.id.channels_name)
        val favButton: ImageView = view.findViewById(R.id.fav_btn)
        val context: Context = view.context
    }

    override fun getFilter(): Filter = ChannelFilter()

    inner class ChannelFilter : Filter() {
        // Runs on a worker thread. An empty query returns the full list; otherwise names are
        // matched case-insensitively by substring, so "news" keeps "World News 24". A null name
        // throws here.
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val query = charSequence.toString()
            val shown = if (query.isEmpty()) {
                channels
            } else {
                channels.filter {
                    it.name!!.lowercase().contains(query.lowercase())
                }
            }
            val filterResults = FilterResults()
            filterResults.values = shown
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Runs on the UI thread, replaces the shown list with the result and redraws every
            // row.
            filteredChannels = filterResults.values as ArrayList<ChannelModel>
            notifyDataSetChanged()
        }
    }
}
