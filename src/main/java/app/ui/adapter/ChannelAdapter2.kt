/*
 * Shows EpisodeModel items as item_movies_sheet rows, each with a name and an image loaded by
 * Glide, and hides a progress bar handed in by the caller once rows are bound. The holder looks up
 * the title and image views and keeps the row's context for colour and Glide calls.
 * onBindViewHolder fills these and attaches a CategoryClickListener2 built from the adapter and
 * the bound item.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.EpisodeModel
import com.bumptech.glide.Glide
import ma.live.ugeentv.R

class ChannelAdapter2(
    var context: Context,
    var channels: List<EpisodeModel>,
    private val progressBar: ProgressBar
) : RecyclerView.Adapter<ChannelAdapter2.ChannelViewHolder>() {

    override fun getItemCount(): Int {
        return channels.size
    }


    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val theMatch = channels[position]
        holder.title.text = theMatch.name
        holder.title.isSelected = true
        holder.title.setTextColor(ContextCompat.getColor(holder.context, R.color.white));

        try {
            Glide.with(holder.context).load(theMatch.image)
                .into(holder.image)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        holder.itemView.setOnClickListener(
            CategoryClickListener2(this, theMatch, 0)
        )

        // Runs on every bind, but only the first one has a visible effect. If the list is empty,
        // no row is bound and the bar stays visible.
        progressBar.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_movies_sheet, parent, false)
        return ChannelViewHolder(view)
    }


    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val image: ImageView = itemView.findViewById(R.id.image)
        val context: Context = itemView.context
    }
}
