/*
 * Handles a tap on a row by using viewType to choose which adapter and model the row came from and
 * what to open. Types 0 to 2 show a FavoritesSheet with the item's name and stream address under
 * "name" and "api". Types 1 and 2 also read the movie's node under "movies" in the Firebase
 * Realtime Database and pass the result to ViewCountUpdater. Any other type starts SeriesActivity
 * for a category. The adapter and model must match the chosen branch, or the casts throw
 * ClassCastException.
 */
package app.ui.adapter

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners.FavoritesSheet
import app.model.CategoryMoviesModel
import app.model.EpisodeModel
import app.model.MoviesModel
import ma.live.ugeentv.tv.SeriesActivity
import android.content.Intent
import ui.adapters.CategoryDialogListAdapter

class CategoryClickListener2(
    val adapter: RecyclerView.Adapter<*>,
    val model: Any,
    val viewType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (viewType) {
            0 -> {
                // Type 0 expects a ChannelAdapter2 row holding an EpisodeModel; its link is passed
                // under the same "api" key that the movie branches use.
                val channelAdapter = adapter as ChannelAdapter2
                val model = model as EpisodeModel
                val context = channelAdapter.context
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager

                val sheet = FavoritesSheet()
                // show() commits its fragment transaction asynchronously, so the arguments set
                // just after it are in place before the sheet is created.
                sheet.show(supportFragmentManager, sheet.tag)
                val args = Bundle()
                args.putString("name", model.name)
                args.putString("api",model.link)
                sheet.arguments = args
            }
            1 -> {
                val thumbAdapter = adapter as MovieThumbAdapter
                val model = model as MoviesModel
                val context = thumbAdapter.context
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager

                val sheet = FavoritesSheet()
                sheet.show(supportFragmentManager, sheet.tag)
                val args = Bundle()
                args.putString("name", model.name)
                args.putString("api",model.api)
                sheet.arguments = args
                // A moviesID of 42, for example, gives the path movies/42.
                val moviesId = model.moviesID.toString()
                // Movies are looked up under "movies" by moviesID as a string, and the completion
                // handler receives this reference.
                val reference = com.google.firebase.database.FirebaseDatabase.getInstance().reference.child("movies").child(moviesId)
                reference.get().addOnCompleteListener(app.listeners.ViewCountUpdater(reference))
            }
            2 -> {
                // Same steps as type 1, but for rows of MoviesScrollAdapter.
                val scrollAdapter = adapter as MoviesScrollAdapter
                val model = model as MoviesModel
                val context = scrollAdapter.context
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager

                val sheet = FavoritesSheet()
                sheet.show(supportFragmentManager, sheet.tag)
                val args = Bundle()
                args.putString("name", model.name)
                args.putString("api",model.api)
                sheet.arguments = args
                val moviesId = model.moviesID.toString()
                val reference = com.google.firebase.database.FirebaseDatabase.getInstance().reference.child("movies").child(moviesId)
                reference.get().addOnCompleteListener(app.listeners.ViewCountUpdater(reference))
            }
            else -> {
                // Category rows open SeriesActivity with category set to true alongside the name
                // and key.
                val listAdapter = adapter as CategoryDialogListAdapter
                val model = model as CategoryMoviesModel
                val context = listAdapter.context
                val intent = Intent(context, SeriesActivity::class.java)
                intent.putExtra("name",model.name)
                intent.putExtra("key",model.key)
                intent.putExtra("category",true)
                context.startActivity(intent)
            }
        }
    }
}
