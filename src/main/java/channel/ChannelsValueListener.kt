/*
 * Turns the result of the category query into ChannelModel rows appended to the fragment's
 * filteredTV list, then refreshes its adapter.
 */
package channel

import app.model.ChannelModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class ChannelsValueListener(private val fragment: ChannelListFragment) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        dataSnapshot.childrenCount
        // When no child matches the category, nothing is appended and the adapter is not notified.
        if (dataSnapshot.exists()) {
            for (snap in dataSnapshot.children) {
                val cid = snap.child("cid").getValue(Int::class.java)
                val name = snap.child("name").getValue(String::class.java)
                val logo = snap.child("logo").getValue(String::class.java)
                val channelID = snap.child("channelID").getValue(String::class.java)
                // A child without an Int "cid" is skipped.
                val c1 = ChannelModel(cid ?: continue, logo, name, channelID)

                fragment.filteredTV.add(c1)
            }
            // Called once, after every matching child has been appended.
            fragment.tvAdapter.notifyDataSetChanged()
        }
    }

    override fun onCancelled(error: DatabaseError) {

    }
}
