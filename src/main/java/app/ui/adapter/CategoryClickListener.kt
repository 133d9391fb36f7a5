/*
 * Handles row clicks for two adapters, with the action number choosing the path. Action 0 marks a
 * CategoryAdapter row as selected, rebinds the list and shows a ChannelListFragment for that
 * category key. Any other action treats the row as a CategoryAdapter3 stream: it records the
 * selection on the adapter and on the hosting PlayerActivity, releases the current player and
 * builds a new ExoPlayer from the activity's saved settings. The stream type then picks the user
 * agent and the media item, and for web or YouTube streams it also starts a separate player
 * activity. After any stream branch, a PlaybackWatcher is attached to the newly built player.
 */
package app.ui.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.util.EventLogger
import ma.live.ugeentv.R
import ma.live.ugeentv.player.PlayerActivity
import ma.live.ugeentv.player.PlayerWebActivity
import ma.live.ugeentv.player.YtbPlayerActivity
import app.model.CategoryModel
import app.model.StreamModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import watch.PlaybackWatcher

/**
 * The constructor takes loose types, so the caller must pass matching values: action 0 needs a
 * CategoryAdapter, its CategoryViewHolder and a CategoryModel, and any other action needs a
 * CategoryAdapter3, its holder and a StreamModel; a mismatched set throws ClassCastException on
 * the first click.
 */
class CategoryClickListener(
    /** For [RecyclerView.Adapter]. */
    val adapter: RecyclerView.Adapter<*>,

    /** For [RecyclerView.ViewHolder]. */
    val holder: RecyclerView.ViewHolder,

    /** For a model. */
    val model: Any,

    /** Specific action to take. */
    val action: Int
) : View.OnClickListener {
    /**
     * The click does all its work synchronously; the rebind requested by notifyDataSetChanged runs
     * later, on the next layout pass, after this method has returned.
     */
    override fun onClick(view: View) {
        // Only 0 is tested for explicitly, so any other value, such as 1 or 7, takes the
        // CategoryAdapter3 stream branch.
        when (action) {
            //
            // CategoryAdapter.CategoryViewHolder item view clicked.
            //
            0 -> {
                // Get cast class instances from initial.
                val adapter: CategoryAdapter = this.adapter as CategoryAdapter
                // The position is read from holder.adapterPosition at click time rather than
                // captured at bind time, so it follows rows that have moved since binding; while
                // the adapter has pending changes it is -1 (RecyclerView.NO_POSITION), and then no
                // row matches the selection on rebind.
                val holder: CategoryAdapter.CategoryViewHolder = this.holder as CategoryAdapter.CategoryViewHolder
                // notifyDataSetChanged rebinds every row, and CategoryAdapter's bind also calls
                // showCategoryFragment for the selected row, but only for a key not shown already,
                // so the fragment is shown once for one click.
                val item: CategoryModel = this.model as CategoryModel

                // Setting on selected.
                adapter.selectedPosition = holder.adapterPosition

                // Calling for notify data set changed.
                adapter.notifyDataSetChanged()

                // Showing the category fragment.
                CategoryAdapter.showCategoryFragment(adapter, item.key.toString())
            }
            //
            // CategoryAdapter3.CategoryViewHolder item view clicked.
            //
            else -> {
                // Get cast class instances from initial.
                val adapter: CategoryAdapter3 = this.adapter as CategoryAdapter3
                // As in action 0, the selection comes from the holder's current adapter position,
                // and it is copied below into the activity's selectedChannelPosition, so the
                // adapter and the activity hold the same index.
                val holder: CategoryAdapter3.CategoryViewHolder = this.holder as CategoryAdapter3.CategoryViewHolder
                val item: StreamModel = this.model as StreamModel

                // Holder's static view type (unused).
                val type: Int = CategoryAdapter3.CategoryViewHolder.VIEW_TYPE

                // Updating index selection.
                adapter.selectedPosition = holder.adapterPosition

                // Calling for update.
                adapter.notifyDataSetChanged()

                //
                // Getting activity instance for run functions.
                //
                (view.context as PlayerActivity).apply {
                    // Setting the link for listen the stream.
                    link = item.url

                    // Setting user agent for data source.
                    userAgent = item.uag

                    // Call to release player instance for safety.
                    releasePlayer()

                    // Save the position.
                    selectedChannelPosition = adapter.selectedPosition

                    // Branches are checked in order: the literal "web" and "youtube" first, then
                    // the string resource for the server type, then everything else. Every branch
                    // assigns this.player after releasePlayer has run, so the PlaybackWatcher
                    // added after this block always goes onto the player built here.
                    when (item.type) {
                        "web" -> {
                            // Media source factory with the live user agent.
                            val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(PlayerActivity.buildDataSourceFactory("userAgentLIVE", item.ref))

                            // Defining track selector.
                            this.trackSelector = DefaultTrackSelector(this)
                            // Cleared so that no track state from the released player carries over
                            // into the one built below.
                            this.lastTracks = Tracks.EMPTY

                            // Building the player instance.
                            val builder: SimpleExoPlayer.Builder = SimpleExoPlayer.Builder(this)
                            // The builder takes the media source factory and the track selector
                            // before build, because the built player keeps whatever the builder
                            // held at that moment.
                            builder.setMediaSourceFactory(mediaSourceFactory)
                            builder.setTrackSelector(this.trackSelector)
                            // Replaces the activity's player; every later call in this branch
                            // works on this new instance.
                            this.player = builder.build()

                            // Playback settings and listeners.
                            this.player.setTrackSelectionParameters(this.trackSelectionParameters)
                            // A fresh PlayerEventListener is attached to each new player, so
                            // listeners from the released one are not reused.
                            this.player.addListener(PlayerEventListener())
                            this.player.addAnalyticsListener(EventLogger(this.trackSelector))
                            // Passing true lets the player manage audio focus, pausing when
                            // another app takes focus.
                            this.player.setAudioAttributes(AudioAttributes.DEFAULT, true)
                            // The activity's autoPlay flag decides whether playback starts as soon
                            // as the player is ready.
                            this.player.setPlayWhenReady(this.autoPlay)

                            // Setting the player on PlayerView.
                            this.playerView.player = (this.player)

                            // Setting the seek position if there is previously an index.
                            if (this.itemIndex != -1) this.player.seekTo(this.itemIndex, this.playbackPosition)

                            // Empty media item, the stream is played in another activity.
                            val mediaItem: MediaItem = MediaItem.fromUri("")
                            // The loading indicator is shown before prepare, so buffering is
                            // visible from the start.
                            this.loadingIndicator.visibility = View.VISIBLE
                            this.player.setMediaItem(mediaItem)
                            this.player.prepare()
                            // Called after prepare so the track button reflects the new player and
                            // track selector.
                            this.updateTrackButton()

                            // Opening the web player with the link.
                            val intent: Intent = Intent(this, PlayerWebActivity::class.java)
                            // The stream link is passed under the key "link"; the receiving
                            // activity reads the URL from there.
                            intent.putExtra("link", item.url)
                            // The web player starts on top of this activity, while the player
                            // prepared above stays attached to playerView.
                            startActivity(intent)
                        }
                        "youtube" -> {
                            // Same player setup as the web branch, with the same "userAgentLIVE"
                            // agent and referrer; only the activity opened at the end differs.
                            val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(PlayerActivity.buildDataSourceFactory("userAgentLIVE", item.ref))

                            this.trackSelector = DefaultTrackSelector(this)
                            // Reset for the same reason as in the web branch.
                            this.lastTracks = Tracks.EMPTY

                            val builder: SimpleExoPlayer.Builder = SimpleExoPlayer.Builder(this)
                            builder.setMediaSourceFactory(mediaSourceFactory)
                            builder.setTrackSelector(this.trackSelector)
                            // Built after the factory and selector are set, as in the other
                            // branches.
                            this.player = builder.build()

                            this.player.setTrackSelectionParameters(this.trackSelectionParameters)
                            this.player.addListener(PlayerEventListener())
                            this.player.addAnalyticsListener(EventLogger(this.trackSelector))
                            this.player.setAudioAttributes(AudioAttributes.DEFAULT, true)
                            // Playback follows the activity's autoPlay flag, as in the other
                            // branches.
                            this.player.setPlayWhenReady(this.autoPlay)

                            // The view shows this player even though the YouTube activity opened
                            // below plays the link.
                            this.playerView.player = (this.player)

                            // -1 in itemIndex means no saved position, so seekTo is skipped and
                            // playback starts from the default position.
                            if (this.itemIndex != -1) this.player.seekTo(this.itemIndex, this.playbackPosition)

                            val mediaItem: MediaItem = MediaItem.fromUri("")
                            this.loadingIndicator.visibility = View.VISIBLE
                            this.player.setMediaItem(mediaItem)
                            this.player.prepare()
                            // Refreshes the track button for the new player before the YouTube
                            // activity is started.
                            this.updateTrackButton()

                            // Opening the YouTube player with the link.
                            val intent: Intent = Intent(this, YtbPlayerActivity::class.java)
                            intent.putExtra("link", item.url)
                            // Starts the YouTube player with the same "link" extra used by the web
                            // branch.
                            startActivity(intent)
                        }
                        // The server label is read with getString on each click, so it matches the
                        // resource for the current configuration. The stream address is built from
                        // stored preferences as url + username + "/" + password + "/" + item.url,
                        // with no separator between url and username. For example, url "A",
                        // username "u", password "p" and item.url "12" give "Au/p/12". A missing
                        // key inserts its default text ("true" for url, "false" for the others)
                        // into the path.
                        getString(R.string.server) -> {
                            // Setting link as main.
                            link = item.url

                            // User agent from preferences.
                            userAgent = playerPreferences.store.getString("uag", "false")

                            // Data source factory for user agent string.
                            val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(PlayerActivity.buildDataSourceFactory(
                                playerPreferences.store.getString(
                                    "uag",
                                    "false"
                                ), item.ref))

                            // Defining track selector.
                            this.trackSelector = DefaultTrackSelector(this)
                            // The server branch takes its user agent from the stored "uag"
                            // preference rather than from the item; if that key is missing, the
                            // literal "false" is sent as the agent.
                            this.lastTracks = Tracks.EMPTY

                            // Declare an initialize player instance.
                            val builder: SimpleExoPlayer.Builder = SimpleExoPlayer.Builder(this)
                            // The factory passed here carries the preference user agent and
                            // item.ref as the referrer.
                            builder.setMediaSourceFactory(mediaSourceFactory)
                            builder.setTrackSelector(this.trackSelector)
                            // link is first set to item.url and then overwritten with the composed
                            // address, so afterwards the activity holds the full path.
                            this.player = builder.build()

                            // Playback controls settings.
                            this.player.setTrackSelectionParameters(this.trackSelectionParameters)
                            // Each rebuild attaches its own PlayerEventListener to the new player.
                            this.player.addListener(PlayerEventListener())

                            // Attaching an event logger.
                            this.player.addAnalyticsListener(EventLogger(this.trackSelector))

                            // Audio focus is handled by the player here as well, as in the other
                            // branches.
                            this.player.setAudioAttributes(AudioAttributes.DEFAULT, true)

                            // Whether playback starts when ready.
                            this.player.setPlayWhenReady(this.autoPlay)

                            // Setting the player on PlayerView.
                            this.playerView.player = (this.player)

                            // Setting the seek position if there is previously an index.
                            if (this.itemIndex != -1) this.player.seekTo(this.itemIndex, this.playbackPosition)

                            // The URL of current stream.
                            val uri: String = playerPreferences.store.getString("url", "true") + playerPreferences.store.getString("username", "false") + "/" + playerPreferences.store.getString("password", "false") + "/" + item.url

                            // Creating media item source.
                            val mediaItem: MediaItem = MediaItem.fromUri(uri)

                            // Assign new url.
                            this.link = uri

                            // Visible current buffering.
                            this.loadingIndicator.visibility = View.VISIBLE

                            // Passing the media item to the player.
                            this.player.setMediaItem(mediaItem)

                            // Player prepare.
                            this.player.prepare()

                            // Update the quality track button has functionality.
                            this.updateTrackButton()
                        }
                        else -> {
                            // If there is no user agent.
                            if (item.uag.isEmpty()) {
                                // An empty item.uag falls back to PlayerActivity.buildUserAgent()
                                // for requests, although the activity's userAgent field was set to
                                // the empty item value above.
                                val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(PlayerActivity.buildDataSourceFactory(PlayerActivity.buildUserAgent(), item.ref))

                                this.trackSelector = DefaultTrackSelector(this)
                                // Cleared so that the new player starts with no tracks from the
                                // previous one.
                                this.lastTracks = Tracks.EMPTY

                                val builder: SimpleExoPlayer.Builder = SimpleExoPlayer.Builder(this)
                                builder.setMediaSourceFactory(mediaSourceFactory)
                                builder.setTrackSelector(this.trackSelector)
                                // Built once the factory and the selector are in place.
                                this.player = builder.build()

                                this.player.setTrackSelectionParameters(this.trackSelectionParameters)
                                this.player.addListener(PlayerEventListener())
                                this.player.addAnalyticsListener(EventLogger(this.trackSelector))
                                this.player.setAudioAttributes(AudioAttributes.DEFAULT, true)
                                this.player.setPlayWhenReady(this.autoPlay)

                                // Attaches the new player to the view before any seek or media
                                // item is set.
                                this.playerView.player = (this.player)

                                // The seek is skipped when itemIndex is -1.
                                if (this.itemIndex != -1) this.player.seekTo(this.itemIndex, this.playbackPosition)

                                // Unlike the web and YouTube branches, this plays item.url
                                // directly; the !! throws NullPointerException if the item has no
                                // URL.
                                val mediaItem: MediaItem = MediaItem.fromUri(item.url!!)
                                this.loadingIndicator.visibility = View.VISIBLE
                                this.player.setMediaItem(mediaItem)
                                this.player.prepare()
                                // Refreshes the track button once the player is prepared.
                                this.updateTrackButton()
                            } else {
                                // A non-empty item.uag is sent as-is with item.ref, so each stream
                                // can carry its own agent.
                                val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(PlayerActivity.buildDataSourceFactory(item.uag, item.ref))

                                this.trackSelector = DefaultTrackSelector(this)
                                // Reset before the new player is built.
                                this.lastTracks = Tracks.EMPTY

                                val builder: SimpleExoPlayer.Builder = SimpleExoPlayer.Builder(this)
                                builder.setMediaSourceFactory(mediaSourceFactory)
                                builder.setTrackSelector(this.trackSelector)
                                // Replaces the activity's player, as in every branch.
                                this.player = builder.build()

                                this.player.setTrackSelectionParameters(this.trackSelectionParameters)
                                this.player.addListener(PlayerEventListener())
                                this.player.addAnalyticsListener(EventLogger(this.trackSelector))
                                this.player.setAudioAttributes(AudioAttributes.DEFAULT, true)
                                this.player.setPlayWhenReady(this.autoPlay)

                                // Shown in playerView before playback starts.
                                this.playerView.player = (this.player)

                                // Restores the saved index and position when one exists.
                                if (this.itemIndex != -1) this.player.seekTo(this.itemIndex, this.playbackPosition)

                                // The item's own URL is played; a null URL throws here, as in the
                                // other default branch.
                                val mediaItem: MediaItem = MediaItem.fromUri(item.url!!)
                                this.loadingIndicator.visibility = View.VISIBLE
                                this.player.setMediaItem(mediaItem)
                                this.player.prepare()
                                // Last step before the watcher is attached after the when.
                                this.updateTrackButton()
                            }
                        }
                    }
                    //
                    // Attaching the activity's playback watcher to the player.
                    //
                    this.player.addListener(PlaybackWatcher(this))
                }
            }
        }
    }
}
