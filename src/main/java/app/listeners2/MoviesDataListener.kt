/*
 * Rebuilds a movies screen's list from a Realtime Database node each time the node's value
 * changes, then tells that screen's adapter to redraw. Each child becomes a MoviesModel from its
 * name, thumbnail, vue, category, moviesID, api and cid fields; a field that is absent comes
 * through as null. A snapshot that does not exist leaves the list untouched, and a cancelled read
 * does nothing.
 */
package app.listeners2

import app.model.MoviesModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.tv.MoviesActivity

class MoviesDataListener(private val moviesActivity: MoviesActivity) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            // The node comes again whole after each write (the view count): refill, do not append.
            moviesActivity.moviesList.clear()
            for (snapshot in dataSnapshot.children) {
                val name = snapshot.child("name").getValue(String::class.java)
                val thumbnail = snapshot.child("thumbnail").getValue(String::class.java)
                val view = snapshot.child("vue").getValue(String::class.java)
                val category = snapshot.child("category").getValue(String::class.java)
                val moviesID = snapshot.child("moviesID").getValue(String::class.java)
                val api = snapshot.child("api").getValue(String::class.java)
                val cid = snapshot.child("cid").getValue(Long::class.java)

                val movie = MoviesModel(
                    name,
                    thumbnail,
                    view,
                    category,
                    moviesID,
                    api,
                    cid
                )

                // Adding at index 0 reverses snapshot order: children A, B, C end up as C, B, A,
                // so the last child is shown first.
                moviesActivity.moviesList.add(0, movie)
            }
            moviesActivity.moviesAdapter.notifyDataSetChanged()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
