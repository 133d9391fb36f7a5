package app.listeners

import app.model.ChannelModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.AllChannelsActivity

class ChannelsListener(private val channelsActivity: AllChannelsActivity) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            for (snapshot in dataSnapshot.children) {
                val cid = snapshot.child("cid").getValue(Long::class.java)
                val name = snapshot.child("name").getValue(String::class.java)
                val logo = snapshot.child("logo").getValue(String::class.java)
                val channelID = snapshot.child("channelID").getValue(String::class.java)

                // A child without "cid" throws NullPointerException here, so the rest of the
                // children are skipped and the adapter is not notified.
                val channel = ChannelModel(cid!!.toInt(), logo, name, channelID)

                // Appends without clearing, so every data change adds the full set again.
                channelsActivity.filteredTV.add(channel)
            }
            channelsActivity.tvAdapter.notifyDataSetChanged()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
