/*
 * Opens the screen behind a tapped row, picking the branch by type. Type 0 plays a channel in
 * PlayerActivity, and type 1 opens MoviesActivity for a category. Any other value shows an
 * EpisodesBottomSheet for a series and reads its node under "series" in the Firebase Realtime
 * Database for ViewCountUpdater. The adapter and model are cast to the types each branch expects,
 * so a mismatch throws ClassCastException.
 */
package app.ui.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners.EpisodesBottomSheet
import app.model.CategoryMoviesModel
import app.model.ChannelModel
import app.model.MoviesModel
import ma.live.ugeentv.player.PlayerActivity
import ma.live.ugeentv.tv.MoviesActivity
import ui.adapters.CategoryDialogAdapter
import ui.adapters.ChannelsAdapter
import ui.adapters.MoviesListAdapter

class NavigationClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val model: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Phone channel rows come from ChannelAdapter, TV ones from ChannelsAdapter.
                val model = model as ChannelModel
                // Any adapter that is not a ChannelsAdapter is cast to ChannelAdapter, so other
                // adapter types throw here.
                val context = if (adapter is ChannelsAdapter) adapter.context else (adapter as ChannelAdapter).context
                val intent = Intent(context, PlayerActivity::class.java)
                // The player gets the channel's channelID, not its cid, and "onStream" set to
                // "on".
                intent.putExtra("channelsID", model.channelID)
                intent.putExtra("onStream","on")
                context.startActivity(intent)
            }
            1 -> {
                val categoryAdapter = adapter as CategoryDialogAdapter
                val model = model as CategoryMoviesModel
                val context = categoryAdapter.context
                val intent = Intent(context, MoviesActivity::class.java)
                intent.putExtra("name",model.name)
                intent.putExtra("key",model.key)
                // category is always true here, alongside the category's name and key.
                intent.putExtra("category",true)
                context.startActivity(intent)
            }
            else -> {
                val moviesAdapter = adapter as MoviesListAdapter
                val model = model as MoviesModel
                val context = moviesAdapter.context
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager

                val sheet = EpisodesBottomSheet()
                // The arguments set after show() still reach the sheet, because show() commits
                // asynchronously.
                sheet.show(supportFragmentManager, sheet.tag)
                val args = Bundle()
                args.putString("name", model.name)
                args.putString("api", model.api)
                sheet.arguments = args
                val moviesId = model.moviesID.toString()
                val reference = com.google.firebase.database.FirebaseDatabase.getInstance().reference.child("series").child(moviesId)
                reference.get().addOnCompleteListener(app.listeners.ViewCountUpdater(reference))
            }
        }
    }
}
