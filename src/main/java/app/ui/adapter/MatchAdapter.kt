/*
 * Shows matches from MatchModel as rows with team names, scores and badges. Each row also shows
 * either a kick-off time converted to the device's time zone, or a live status with a progress
 * ring. matches keeps the full list and filteredMatches holds what is on screen; getFilter
 * replaces filteredMatches and redraws, while getItemCount and onBindViewHolder read only
 * filteredMatches. Every bind also hides the shimmer placeholder passed in by the caller.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import app.model.MatchModel
import ma.live.ugeentv.R
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

class MatchAdapter(
    var context: Context,
    private val matches: List<MatchModel>,
    private val shimmerLayout: ShimmerFrameLayout
) : RecyclerView.Adapter<MatchAdapter.MatchHolder>(), Filterable {

    class MatchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val homeLogo: ImageView = itemView.findViewById(R.id.logo1)
        val awayLogo: ImageView = itemView.findViewById(R.id.logo2)
        val homeName: TextView = itemView.findViewById(R.id.name1)
        val awayName: TextView = itemView.findViewById(R.id.name2)
        val homeScore: TextView = itemView.findViewById(R.id.score1)
        val awayScore: TextView = itemView.findViewById(R.id.score2)
        val matchTime: TextView = itemView.findViewById(R.id.time)
        val dateText: TextView = itemView.findViewById(R.id.date)
        val timeLayout: LinearLayout = itemView.findViewById(R.id.LinearTime)
        val liveLayout: ConstraintLayout = itemView.findViewById(R.id.LinearProgress)
        val progressBar: ProgressBar = itemView.findViewById(R.id.circular_determinative_pb)
        val progressText: TextView = itemView.findViewById(R.id.progress_tv)
        val context: Context = itemView.context

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Starts as the same list as matches, so every row shows until a filter result replaces it;
     * bind positions index this list.
     */
    private var filteredMatches = matches

    override fun getItemCount(): Int {
        return filteredMatches.size
    }


    override fun onBindViewHolder(holder: MatchHolder, pos: Int) {

        val theMatch = filteredMatches[pos]

        holder.itemView.setOnClickListener(ItemClickListener(this, theMatch, 1))

        // Builds the date label as the two-digit day of the month followed directly by the weekday
        // name, with no separator. A parse failure here, or the exception formatDayName throws on
        // a bad date, lands in the catch and leaves dateText unset for this bind.
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = inputFormat.parse(theMatch.matchDate)
            val outputFormat = SimpleDateFormat("dd")
            val date2 = outputFormat.format(date)

            holder.dateText.text = date2 + formatDayName(theMatch.matchDate)
        } catch (e: Exception) {
            e.toString()
        }

        holder.homeName.text = theMatch.matchHometeamName
        holder.awayName.text = theMatch.matchAwayteamName
        holder.homeScore.text = theMatch.matchHometeamScore
        holder.awayScore.text = theMatch.matchAwayteamScore

        val time = theMatch.matchTime
        val dateText = theMatch.matchDate

        // Combine and convert to desired TimeZone ID (here, "GMT+3")
        val dateTimeStr = "$dateText $time"
        // The stored time is GMT+3 wall-clock time. Parsing it in that zone, then formatting after
        // switching this formatter to the device zone, shifts it: "20:00" becomes "18:00" on a
        // device set to GMT+1. The ParsePosition form returns null instead of throwing.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        inputFormat.timeZone = TimeZone.getTimeZone("GMT+3")
        val inputDate = inputFormat.parse(dateTimeStr, ParsePosition(0))
        inputFormat.timeZone = TimeZone.getDefault()
        // An empty or malformed date or time is passed on as it is, so the parse below fails into
        // its catch, which shows no time.
        val outputDateTimeStr = if (inputDate != null) inputFormat.format(inputDate) else dateTimeStr

        // Parse the output string into a Date object
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            // This is parsed and formatted in the device zone, so only the HH:mm part of the
            // converted string is kept.
            val outputDate = outputFormat.parse(outputDateTimeStr)

            // Format the output Date object into a new string in desired format
            val newFormat = SimpleDateFormat("HH:mm")
            val newDateTimeStr = newFormat.format(outputDate)

            holder.matchTime.text = newDateTimeStr


        } catch (e: ParseException) {
            e.printStackTrace()
            holder.matchTime.text = ""

        }
        try {
            Glide.with(holder.context).load(theMatch.teamHomeBadge)
                .into(holder.homeLogo)

            Glide.with(holder.context).load(theMatch.teamAwayBadge)
                .into(holder.awayLogo)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // These are reset on every bind because the status branches below hide the ring or turn
        // the text red. Without the reset, a recycled holder would carry that into another match.
        holder.progressText.textSize = 14f
        holder.progressBar.visibility = View.VISIBLE
        holder.progressText.setTextColor(ContextCompat.getColor(holder.context, R.color.colorAccent))

        // A live match shows the status block instead of the time block. When the status is a
        // number it also sets the ring, so "67" gives progress 67. A word such as "Half Time"
        // fails toInt and leaves the progress unchanged.
        if (theMatch.matchLive == "1") {
            holder.liveLayout.visibility = View.VISIBLE
            holder.timeLayout.visibility = View.GONE


            holder.progressText.text = theMatch.matchStatus

            try {
                holder.progressBar.progress = theMatch.matchStatus.toInt()
            } catch (e: Exception) {
                e.toString()
            }


        } else {
            holder.liveLayout.visibility = View.GONE
            holder.timeLayout.visibility = View.VISIBLE

        }

        // Known statuses override what the live branch set. Half time pins the ring at 45; the two
        // Arabic statuses hide the ring, and the second also replaces the text with an Arabic
        // label in red.
        if (theMatch.matchStatus == "Half Time") {
            holder.progressText.text = "45"
            holder.progressBar.visibility = View.VISIBLE
            holder.progressBar.progress = 45
        } else if (theMatch.matchStatus == "إنتهت") {
            holder.progressBar.visibility = View.GONE
        } else if (theMatch.matchStatus == "Interrupted") {
            holder.progressBar.visibility = View.GONE

            holder.progressText.text = "متوقفة"
            holder.progressText.setTextColor(Color.RED)
        }

        // Only the first bind has a visible effect.
        shimmerLayout.visibility = View.GONE


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout._v1_item_match, parent, false)
        return MatchHolder(view)
    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7, so dayOfWeek - 1 indexes this
     * Sunday-first array of Arabic names. An unparsable string leaves date null, and
     * requireNonNull then throws a NullPointerException to the caller.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDayName(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date: Date? = try {
            inputFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

        val calendar = Calendar.getInstance()
        calendar.time = Objects.requireNonNull(date)

        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val daysOfWeek = arrayOf(
            "الأحد",
            "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت"
        )



        return daysOfWeek[dayOfWeek - 1]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this off the main thread. An empty query yields the full list. Otherwise
             * a match is kept when its matchLive value, in lower case, contains the lower-cased
             * query.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val query = charSequence.toString()
                val result = if (query.isEmpty()) {
                    matches
                } else {
                    val filtered = mutableListOf<MatchModel>()
                    for (theMatch in matches) {
                        if (theMatch.matchLive!!.lowercase(Locale.getDefault())
                                .contains(query.lowercase(Locale.getDefault()))
                            || theMatch.matchLive.lowercase(Locale.getDefault())
                                .contains(query.lowercase(Locale.getDefault()))
                        ) {
                            filtered.add(theMatch)
                        }
                    }
                    filtered
                }

                val results = FilterResults()
                results.values = result
                return results
            }

            /**
             * Runs on the main thread and redraws every row, because notifyDataSetChanged reports
             * no per-item changes. An exception from the cast is swallowed and the previous list
             * stays in place.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                try {
                    filteredMatches = filterResults.values as List<MatchModel>
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.toString()
                }

            }
        }
    }
}
