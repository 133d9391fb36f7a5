/*
 * Handles a tap on a FilterableCardAdapter2 card. It opens an EpisodesBottomSheet carrying the
 * movie's name and api, then reads the series/<id> node from Firebase Realtime Database once and
 * hands the result, along with the reference, to ViewCountUpdater.
 */
package app.ui.adapter

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.listeners.EpisodesBottomSheet
import app.model.MoviesModel
import app.listeners.ViewCountUpdater
import com.google.firebase.database.FirebaseDatabase

internal class MovieClickListener(private val adapter: FilterableCardAdapter2, private val movie: MoviesModel, private val viewHolder: FilterableCardAdapter2.FilterableCardHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Throws ClassCastException if the adapter was built with a context that is not an
        // AppCompatActivity.
        val activity = adapter.context as AppCompatActivity
        val fragmentManager = activity.supportFragmentManager
        val episodesBottomSheet = EpisodesBottomSheet()
        episodesBottomSheet.show(fragmentManager, episodesBottomSheet.tag)

        val data = Bundle()
        data.putString("name", movie.name)
        data.putString("api", movie.api)
        // Setting arguments after show() still reaches the sheet, because show() commits its
        // fragment transaction asynchronously and the sheet is not yet created.
        episodesBottomSheet.arguments = data

        // The id becomes the child key; a moviesID of 42 gives the path series/42.
        val id = movie.moviesID.toString()


        val movieReference = FirebaseDatabase.getInstance()
            .getReference().child("series").child(id)


        // get() reads series/<id> once rather than listening for changes; the result goes to
        // ViewCountUpdater with the reference.
        movieReference.get().addOnCompleteListener(
            ViewCountUpdater(movieReference)
        )
    }
}
