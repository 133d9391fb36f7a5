package app.listeners2

import androidx.recyclerview.widget.RecyclerView
import app.model.ChannelModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.tv.ChannelsActivity

/** Adds a node's channels to a screen's list and tells its adapter; app.listeners.ChannelsListener is the search screen's. */
open class ChannelsDataListener(
    private val filteredTV: MutableList<ChannelModel>,
    private val tvAdapter: RecyclerView.Adapter<*>
) : ValueEventListener {
    constructor(channelsActivity: ChannelsActivity) : this(channelsActivity.filteredTV, channelsActivity.tvAdapter)

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            filteredTV.clear()
            for (snapshot in dataSnapshot.children) {
                val cid = snapshot.child("cid").getValue(Long::class.java)
                val name = snapshot.child("name").getValue(String::class.java)
                val logo = snapshot.child("logo").getValue(String::class.java)
                val channelID = snapshot.child("channelID").getValue(String::class.java)

                // A child without "cid" is skipped.
                val channel = ChannelModel((cid ?: continue).toInt(), logo, name, channelID)

                // The list was cleared above, so every data change shows the full set once.
                filteredTV.add(channel)
            }
            tvAdapter.notifyDataSetChanged()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
