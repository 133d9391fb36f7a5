/*
 * Shows one row per scheduled match with team names and logos, the weekday of the start, and a
 * status text found by comparing the current time with the match's start and end. Start and end
 * times are read as whole seconds since the epoch and multiplied by 1000 to build each Date.
 * onBindViewHolder recomputes every field from the item each time a row binds. It also hides the
 * shared shimmer placeholder once any row has bound.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import app.model.MatchesFirebaseModel
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import ma.live.ugeentv.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * shimmer is owned by the caller, and this adapter only ever sets it to GONE.
 */
class FirebaseMatchAdapter(
        var context: Context,
        var items: List<MatchesFirebaseModel>,
        val shimmer: ShimmerFrameLayout
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_match_firebase, parent, false)
        return FirebaseMatchViewHolder(view)
    }

    override fun getItemCount() = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FirebaseMatchViewHolder
        val item = items[position]
        // The string form of startTime must parse as a Long, otherwise toLong throws and the bind
        // fails.
        val date = Date(item.startTime.toString().toLong() * 1000)
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val dateText = sdf.format(date)
        val sf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Formatting the start as a day string and parsing it back yields local midnight of the
        // start day, and only the weekday is then read from it.
        val df: Date? = try {
            sf.parse(dateText)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        val calendar = Calendar.getInstance()
        // If the parse failed, df is null and this throws NullPointerException before a null time
        // can be set on the calendar.
        Objects.requireNonNull(df)
        calendar.time = df
        val englishDay = calendar[Calendar.DAY_OF_WEEK]
        // Names are ordered Sunday first because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to
        // SATURDAY = 7, so a Tuesday gives 3 and index 2.
        val daysOfWeek = arrayOf(
                "الأحد",
                "الاثنين",
                "الثلاثاء",
                "الأربعاء",
                "الخميس",
                "الجمعة",
                "السبت"
        )
        holder.matchDate.text = daysOfWeek[englishDay - 1]
        holder.itemView.setOnClickListener(ClickHandler(1 , this , item))
        val sdfMatchDate = "${SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.startTime.toString().toLong() * 1000))}"
        val sdfEndDate = "${SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.endTime.toString().toLong() * 1000))}"
        // c holds the current moment, so time becomes midnight at the start of the current day in
        // the same "yyyy-MM-dd HH:mm" form as the other strings.
        val c = Calendar.getInstance()
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        c.add(Calendar.DATE, 0)
        val yesterday = sdf1.format(c.time)
        val time = "$yesterday 00:00"
        val joinTicketString = ""
        val timeTick = "hh:mm a"
        val dateTime = timeTick + joinTicketString
        // The pattern is a 12-hour clock plus an AM/PM marker, e.g. "02:30 PM".
        val matchTime = SimpleDateFormat(dateTime).format(Date(item.startTime.toString().toLong() * 1000))
        val joinFormatDate = "yyyy-MM-dd HH:mm"
        val formatDate = joinFormatDate + joinTicketString
        val formatter = SimpleDateFormat(formatDate)
        // Parsing the minute-precision string back drops seconds before 20 minutes are subtracted,
        // so a 20:00 start gives 19:40 on the same day, and a 00:10 start gives 23:50 on the
        // previous day.
        val dateSecond = formatter.parse(sdfMatchDate)
        val calendarTwo = Calendar.getInstance()
        calendarTwo.time = dateSecond
        val minutes: Long = -20
        calendarTwo.add(Calendar.MINUTE, minutes.toInt())
        val completeDateTime = formatter.format(calendarTwo.time)
        val harmonizeDate = "yyyy-MM-dd HH:mm"
        val currentTime = SimpleDateFormat(harmonizeDate).format(Calendar.getInstance().time)
        // All four strings share the fixed-width "yyyy-MM-dd HH:mm" form, so string order equals
        // time order. With a start at 20:00 and an end at 21:45, the row shows the start time from
        // midnight to 19:40, then the starting-soon text until 20:00, then the in-progress text
        // until 21:45, and the ended text after that. A match on a later day shows its start time.
        // A time exactly on a boundary goes to the earlier branch because that branch is tested
        // first.
        if (currentTime >= time && currentTime <= "$completeDateTime") {
            holder.matchStatus.text = matchTime
        } else {
            if (currentTime >= "$completeDateTime" && currentTime <= "$sdfMatchDate") {
                holder.matchStatus.text = "تبدأ قريبًا"
            } else {
                if (currentTime >= "$sdfMatchDate" && currentTime <= "$sdfEndDate") {
                    holder.matchStatus.text = "جارية حاليا"
                } else {
                    holder.matchStatus.text = "انتهت"
                }
            }
        }

        holder.homeName.text = item.team1
        holder.awayName.text = item.team2
        // Each logo load has its own try, so if one load throws, the other still runs.
        try {
            Glide.with(holder.itemView).load(item.logo1).centerCrop().into(holder.homeLogo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Glide.with(holder.itemView).load(item.logo2).centerCrop().into(holder.awayLogo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.itemView.context
        shimmer.visibility = View.GONE
    }

    /**
     * Looks up the row's views once per inflated row, so binding only has to set their contents.
     */
    inner class FirebaseMatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context = itemView.context
        val homeName: TextView = itemView.findViewById(R.id.name1)
        val awayName: TextView = itemView.findViewById(R.id.name2)
        val matchStatus: TextView = itemView.findViewById(R.id.status)
        val homeLogo: ImageView = itemView.findViewById(R.id.logo1)
        val awayLogo: ImageView = itemView.findViewById(R.id.logo2)
        val matchDate: TextView = itemView.findViewById(R.id.date)
    }
}
