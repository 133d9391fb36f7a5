/*
 * Turns each child of a database node into a MoviesModel and keeps one screen's list and adapter
 * in step with that node. As a ValueEventListener it receives the whole node again after every
 * change.
 */
package app.listeners

import androidx.recyclerview.widget.RecyclerView
import app.model.MoviesModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.AllMoviesActivity

/**
 * Fills a screen's list of movies (or series, see SeriesListener) from a node and tells its adapter.
 * The list and adapter are taken when the listener is made, so the screen makes it after both are set.
 */
open class MoviesListener(
    private val list: MutableList<MoviesModel>,
    private val adapter: RecyclerView.Adapter<*>
) : ValueEventListener {
    /**
     * Reads both fields of the activity at this moment. A list or adapter replaced later is not
     * seen.
     */
    constructor(moviesActivity: AllMoviesActivity) : this(moviesActivity.moviesList, moviesActivity.moviesAdapter)

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // When the node does not exist, the list is left as is and the adapter is not notified.
        if (dataSnapshot.exists()) {
            // The node comes again whole after each write (the view count): refill, do not append.
            list.clear()
            // A child that lacks one of these fields yields null for it in the model. For example,
            // children a, b, c in query order end up in the list as c, b, a.
            for (snapshot in dataSnapshot.children) {
                val name = snapshot.child("name").getValue(String::class.java)
                val thumbnail = snapshot.child("thumbnail").getValue(String::class.java)
                val vue = snapshot.child("vue").getValue(String::class.java)
                val category = snapshot.child("category").getValue(String::class.java)
                val moviesID = snapshot.child("moviesID").getValue(String::class.java)
                val api = snapshot.child("api").getValue(String::class.java)
                val cid = snapshot.child("cid").getValue(Long::class.java)

                // Inserting at index 0 puts the last child first.
                list.add(0, MoviesModel(name, thumbnail, vue, category, moviesID, api, cid))
            }
            // The adapter is notified once, after the whole batch is in.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A cancelled read leaves the list and adapter as they were and reports nothing.
     */
    override fun onCancelled(databaseError: DatabaseError) {}
}
