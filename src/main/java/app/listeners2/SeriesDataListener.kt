/*
 * Rebuilds a series screen's list from a Realtime Database node on every value change and then
 * redraws that screen's adapter. Each child becomes a MoviesModel, the same type the movies screen
 * uses, and any absent field stays null. Nothing changes when the snapshot does not exist or the
 * read is cancelled.
 */
package app.listeners2

import app.model.MoviesModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.tv.SeriesActivity

class SeriesDataListener(private val seriesActivity: SeriesActivity) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            // The node comes again whole after each write (the view count): refill, do not append.
            seriesActivity.moviesList.clear()
            for (snapshot in dataSnapshot.children) {
                val name = snapshot.child("name").getValue(String::class.java)
                val vue = snapshot.child("vue").getValue(String::class.java)
                val category = snapshot.child("category").getValue(String::class.java)
                val moviesID = snapshot.child("moviesID").getValue(String::class.java)
                val api = snapshot.child("api").getValue(String::class.java)
                val thumbnail = snapshot.child("thumbnail").getValue(String::class.java)
                val cid = snapshot.child("cid").getValue(Long::class.java)

                val series =
                    MoviesModel(name, thumbnail, vue, category, moviesID, api, cid)

                // Each child goes to the front, so the list ends in reverse snapshot order, with
                // the newest key first.
                seriesActivity.moviesList.add(0, series)
            }
            seriesActivity.moviesAdapter.notifyDataSetChanged()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
