/*
 * Turns a tap into navigation, using viewType to choose which adapter and model the row belongs
 * to. Type 0 opens AllSeriesActivity for a category, and types 1 and 2 start PlayerActivity for a
 * live match or a chosen quality link. Type 3 and any other value show a bottom sheet for a series
 * or a movie and read its node in the Firebase Realtime Database for ViewCountUpdater. Every
 * branch casts the adapter and model without checks, so a mismatched pair throws
 * ClassCastException.
 */
package app.ui.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners.EpisodesBottomSheet
import app.listeners.FavoritesSheet
import app.model.CategoryMoviesModel
import app.model.MatchModel
import app.model.MoviesModel
import app.model.QualityModel
import ma.live.ugeentv.AllSeriesActivity
import ma.live.ugeentv.player.PlayerActivity

class ChannelClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val model: Any,
    val viewType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (viewType) {
            0 -> {
                val categoryAdapter = adapter as CategoryAdapter2
                val model = model as CategoryMoviesModel
                val context = categoryAdapter.context
                val intent = Intent(context, AllSeriesActivity::class.java)
                intent.putExtra("name",model.name)
                intent.putExtra("key",model.key)
                intent.putExtra("category",true)
                context.startActivity(intent)
            }
            1 -> {
                val matchAdapter = adapter as LiveMatchAdapter
                val model = model as MatchModel
                val context = matchAdapter.context
                val intent = Intent(context, PlayerActivity::class.java)
                // Live matches reuse the channel extras: the match id goes under "channelsID" and
                // "onStream" is set to "on".
                intent.putExtra("channelsID", model.matchId)
                intent.putExtra("onStream","on")
                context.startActivity(intent)
            }
            2 -> {
                val qualityAdapter = adapter as CategoryDialogAdapter2
                val model = model as QualityModel
                val context = qualityAdapter.context
                val intent = Intent(context, PlayerActivity::class.java)
                // Direct quality links are marked "onStream" off and carry a fixed user agent.
                intent.putExtra("link", model.url)
                intent.putExtra("onStream","off")
                intent.putExtra("userAgent","Ugeen")
                context.startActivity(intent)
            }
            3 -> {
                // This MoviesAdapter is the one in this package; the else branch uses the one in
                // ui.adapters.
                val moviesAdapter = adapter as MoviesAdapter
                val model = model as MoviesModel
                val context = moviesAdapter.context
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager

                val sheet = EpisodesBottomSheet()
                // show() commits asynchronously, so the arguments set next reach the sheet before
                // it is created.
                sheet.show(supportFragmentManager, sheet.tag)
                val args = Bundle()
                args.putString("name", model.name)
                args.putString("api", model.api)
                sheet.arguments = args
                val moviesId = model.moviesID.toString()
                // Series are read under "series", not "movies"; a moviesID of 7 gives the path
                // series/7.
                val reference = com.google.firebase.database.FirebaseDatabase.getInstance().reference.child("series").child(moviesId)
                reference.get().addOnCompleteListener(app.listeners.ViewCountUpdater(reference))
            }
            else -> {
                // Any other viewType, not only 4, lands here and shows a FavoritesSheet for a
                // movie.
                val moviesAdapter = adapter as ui.adapters.MoviesAdapter
                val model = model as MoviesModel
                val context = moviesAdapter.context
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
        }
    }
}
