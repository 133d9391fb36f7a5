package app.ui.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ViewCountUpdater
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import app.listeners.EpisodesBottomSheet
import ma.live.ugeentv.AllMoviesActivity
import ma.live.ugeentv.player.PlayerActivity
import app.model.CategoryMoviesModel
import app.model.MatchModel
import app.model.MoviesModel

/**
 * Action picks the types. 0 is CategoryDialogAdapter with CategoryMoviesModel. 1 is MatchAdapter
 * with MatchModel. 2 is RecommendedMovieAdapter with MoviesModel. Any other is
 * CardThumbnailAdapter with MoviesModel. A mismatched pair fails its cast with ClassCastException.
 */
class ItemClickListener(
    /** For [RecyclerView.Adapter]. */
    val adapter: RecyclerView.Adapter<*>,

    /** For a model. */
    val model: Any,

    /** Specific action to take. */
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            //
            // CategoryDialogAdapter item view clicked.
            //
            0 -> {
                // Cast initial class.
                val adapter: CategoryDialogAdapter = this.adapter as CategoryDialogAdapter
                // "category" is sent as true, with the category's name and key.
                val item: CategoryMoviesModel = this.model as CategoryMoviesModel

                // Show all movies activity.
                adapter.context.startActivity(
                    Intent(adapter.context, AllMoviesActivity::class.java)

                        // Putting required details.
                        .putExtra("name", item.name).putExtra("key", item.key)
                        .putExtra("category", true)                   )
            }
            //
            // MatchAdapter.MatchHolder::view.clicked().
            //
            1 -> {
                // Cast initial class.
                val adapter: MatchAdapter = this.adapter as MatchAdapter
                // The match id is sent under "channelsID" with "onStream" set to "on".
                val item: MatchModel = this.model as MatchModel

                // Getting type data about current match view holder.
                val type: Int = MatchAdapter.MatchHolder.VIEW_TYPE

                // Show player activity with alive stream ID.
                adapter.context.startActivity(
                    Intent(adapter.context, PlayerActivity::class.java)

                        // Putting required details.
                        .putExtra("channelsID", item.matchId)
                        .putExtra("onStream", "on")
                )
            }
            //
            // RecommendedMovieAdapter.RecommendedMovieViewHolder::view.clicked()
            //
            2 -> {
                // Cast initial class.
                val adapter: RecommendedMovieAdapter = this.adapter as RecommendedMovieAdapter
                val item: MoviesModel = this.model as MoviesModel

                // adapter.context must be an AppCompatActivity to reach its fragment manager.
                val context: AppCompatActivity = adapter.context as AppCompatActivity

                // Declare bottom sheet and show it.
                EpisodesBottomSheet().let { sheet ->
                    // Show it.
                    sheet.show(context.supportFragmentManager, sheet.tag)

                    // Create a bundle with required data.
                    val bundle: Bundle = Bundle()

                    // Put data into bundle and set it to sheet.
                    bundle.putString("name", item.name)
                    bundle.putString("api", item.api)
                    // Arguments are set after show(), which relies on show() committing
                    // asynchronously. The episodes fetch below then completes on its own callback.
                    sheet.arguments = bundle

                    // Fetch the episodes url.
                    FirebaseDatabase.getInstance().reference.child("series").child(item.moviesID.toString()).let { reference ->
                        reference.get().addOnCompleteListener(ViewCountUpdater(reference))
                    }
                }
            }
            //
            // CardThumbnailAdapter.CardThumbnailHolder::view.clicked().
            //
            else -> {
                // Cast initial class.
                val adapter: CardThumbnailAdapter = this.adapter as CardThumbnailAdapter
                val item: MoviesModel = this.model as MoviesModel

                // Getting the view holder's static type (unused).
                val type: Int = CardThumbnailAdapter.CardThumbnailHolder.DEFAULT_TYPE
                // adapter.context must be an AppCompatActivity to reach its fragment manager.
                val context: AppCompatActivity = adapter.context as AppCompatActivity

                // Declare bottom sheet and show it.
                EpisodesBottomSheet().let { sheet ->
                    // Show it.
                    sheet.show(context.supportFragmentManager, sheet.tag)

                    // Create a bundle with required data.
                    val bundle: Bundle = Bundle()

                    // Put data into bundle and set it to sheet.
                    bundle.putString("name", item.name)
                    bundle.putString("api", item.api)
                    // Same as the action 2 branch.
                    sheet.arguments = bundle

                    // Fetch the episodes url.
                    FirebaseDatabase.getInstance().reference.child("series").child(item.moviesID.toString()).let { reference ->
                        reference.get().addOnCompleteListener(ViewCountUpdater(reference))
                    }
                }
            }
        }
    }
}
