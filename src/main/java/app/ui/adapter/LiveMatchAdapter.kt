/*
 * Shows live matches with team names, scores, a minute indicator and a background chosen by league
 * name, and lets a search narrow the list. allItems is never changed. filteredItems is what
 * getItemCount and onBindViewHolder read. getFilter's Filter replaces filteredItems with allItems
 * or a matching subset and then refreshes the list, so bound positions always index the last
 * published result.
 */
package app.ui.adapter

import android.annotation.SuppressLint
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.MatchModel
import com.bumptech.glide.Glide
import ma.live.ugeentv.R
import java.util.Locale

class LiveMatchAdapter(
        var context: Context,
        val allItems: List<MatchModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the same list as allItems, so every match shows until a filter result is
     * published.
     */
    var filteredItems = allItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_match_live, parent, false)
        return LiveMatchViewHolder(view)
    }

    override fun getItemCount() = filteredItems.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LiveMatchViewHolder
        val item = filteredItems[position]
        // The click listener goes on the league background layout rather than the whole row view,
        // and it is given this adapter, the item and code 1.
        holder.background.setOnClickListener(ChannelClickListener(this, item, 1))
        holder.homeName.text = item.matchHometeamName
        holder.awayName.text = item.matchAwayteamName
        holder.homeScore.text = item.matchHometeamScore
        holder.awayScore.text = item.matchAwayteamScore
        // The leading apostrophe marks minutes, so a status of "67" shows "'67".
        holder.progressText.text = "'${item.matchStatus}"
        // A numeric status such as "67" sets the bar to 67. A non-numeric status makes toInt
        // throw, and this block then sets the bar to 0.
        try {
            val progress = item.matchStatus.toInt()
            holder.progressBar.progress = progress
        } catch (e: Exception) {
            e.toString()
            holder.progressBar.progress = 0
        }
        when {
            item.leagueName == "دوري أبطال أوروبا" -> holder.background.background = ContextCompat.getDrawable(context, R.drawable.leaguechampoin)!!.mutate()
            item.leagueName == "الدوري الاسباني" -> holder.background.background = ContextCompat.getDrawable(context, R.drawable.laligaleague)!!.mutate()
            item.leagueName == "الدوري الإنجليزي" -> holder.background.background = ContextCompat.getDrawable(context, R.drawable.primerileague)!!.mutate()
            item.leagueName == "الدوري السعودي" -> holder.background.background = ContextCompat.getDrawable(context, R.drawable.splleague)!!.mutate()
            item.leagueName == "كأس العالم" -> holder.background.background = ContextCompat.getDrawable(context, R.drawable.worldcup)!!.mutate()
            else -> holder.background.background = ContextCompat.getDrawable(context, R.drawable.allleague)!!.mutate()
        }
        // Both badge loads share one try, so if the home load throws, the away load is skipped.
        try {
            Glide.with(holder.context).load(item.teamHomeBadge).into(holder.homeLogo)
            Glide.with(holder.context).load(item.teamAwayBadge).into(holder.awayLogo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This must run after the try above. "Half Time" is not a number, so that block set the
        // bar to 0 and the text to "'Half Time", and this step replaces both with 45.
        if (item.matchStatus == "Half Time") {
            holder.progressText.text = "'45"
            holder.progressBar.progress = 45
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this off the main thread. An empty query returns allItems itself.
             * Otherwise a row is kept when its matchLive, lowercased with the default locale,
             * contains the lowercased query, so "LIVE" and "live" keep the same rows.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val items = if (charString.isEmpty()) {
                    allItems
                } else {
                    val filteredList = ArrayList<MatchModel>()
                    for (row in allItems) {
                        if (row.matchLive.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault())) || row.matchLive.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = items
                return filterResults
            }
            /**
             * Runs on the main thread with the value from performFiltering. If the cast or the
             * refresh throws, the exception is dropped and the earlier filteredItems stays in use.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                try {
                    filteredItems = filterResults.values as List<MatchModel>
                    notifyDataSetChanged()

                } catch (e: Exception) {
                    e.toString()
                }

            }
        }
    }

    /**
     * homeScore and awayScore are read from the time2 and time3 views of the layout.
     */
    inner class LiveMatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context = itemView.context
        val homeLogo: ImageView = itemView.findViewById(R.id.logo1)
        val awayLogo: ImageView = itemView.findViewById(R.id.logo2)
        val homeScore: TextView = itemView.findViewById(R.id.time2)
        val awayScore: TextView = itemView.findViewById(R.id.time3)
        val homeName: TextView = itemView.findViewById(R.id.name1)
        val awayName: TextView = itemView.findViewById(R.id.name2)
        val progressBar: ProgressBar = itemView.findViewById(R.id.circular_determinative_pb)
        val progressText: TextView = itemView.findViewById(R.id.progress_tv)
        val background: LinearLayout = itemView.findViewById(R.id.bgLeague)
    }
}
