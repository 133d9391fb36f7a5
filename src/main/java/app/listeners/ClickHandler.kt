/*
 * Opens the next screen when a row of a match list or a movie grid is tapped. The adapter supplies
 * the context for the launch and the model supplies the ids.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.MatchesFirebaseModel
import app.model.MoviesModel
import app.ui.adapter.FirebaseMatchAdapter
import app.ui.adapter.MoviesGridAdapter
import com.google.firebase.database.FirebaseDatabase
import ma.live.ugeentv.player.PlayerActivity

/**
 * kind selects the adapter and model casts: 1 is FirebaseMatchAdapter with MatchesFirebaseModel,
 * any other is MoviesGridAdapter with MoviesModel. A mismatched pair throws ClassCastException.
 */
class ClickHandler(
    val kind: Int,
    val adapter: RecyclerView.Adapter<*>,
    val model: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val matchAdapter = adapter as FirebaseMatchAdapter
                val model = model as MatchesFirebaseModel
                val context = matchAdapter.context
                // A scheduled match plays its channel's streams, found by channelID.
                val intent = Intent(context, PlayerActivity::class.java)
                // PlayerActivity gets the match's channelID under "channelsID" and the value "on"
                // under "onStream".
                intent.putExtra("channelsID", model.channelID)
                intent.putExtra("onStream", "on")
                context.startActivity(intent)
            }
            else -> {
                val gridAdapter = adapter as MoviesGridAdapter
                val model = model as MoviesModel
                val context = gridAdapter.context
                // The adapter's context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager

                val sheet = FavoritesSheet()
                // show() only schedules the transaction, so the arguments set below are in place
                // before the sheet is created.
                sheet.show(supportFragmentManager, sheet.tag)
                val args = Bundle()
                args.putString("name", model.name)
                args.putString("api", model.api)
                sheet.arguments = args
                // Example: moviesID 42 gives the node movies/42.
                val moviesId = model.moviesID.toString()
                val reference = FirebaseDatabase.getInstance().reference.child("movies").child(moviesId)
                // The node is read once, and ViewCountUpdater receives both the read result and,
                // through its constructor, the same reference.
                reference.get().addOnCompleteListener(ViewCountUpdater(reference))
            }
        }
    }
}
