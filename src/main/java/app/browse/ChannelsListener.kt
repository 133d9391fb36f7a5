package app.browse

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.model.ChannelModel

class ChannelsListener(@JvmField val fragment: ChannelListFragment) : ValueEventListener {

   public override fun onDataChange(dataSnapshot: DataSnapshot) {
      // A snapshot with no data leaves the list and adapter untouched.
      if (dataSnapshot.exists()) {
         fragment.filteredTV.clear()
         for (snapshot in dataSnapshot.children) {
            val cid = snapshot.child("cid").getValue(Long::class.java)
            val name = snapshot.child("name").getValue(String::class.java)
            val logo = snapshot.child("logo").getValue(String::class.java)
            val channelId = snapshot.child("channelID").getValue(String::class.java)
            // A child without a cid is skipped.
            val channel = ChannelModel((cid ?: continue).toInt(), logo, name, channelId)
            // Each update appends every child to the list the adapter shows. The list is
            // cleared here first.
            fragment.filteredTV.add(channel)
         }
         fragment.tvAdapter.notifyDataSetChanged()
      }
   }

   override fun onCancelled(error: DatabaseError) {}
}
