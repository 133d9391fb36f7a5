/*
 * Maps each playback-state change reported by the player to the visibility of the activity's
 * loading indicator. INVISIBLE keeps the indicator's layout space, so nothing around it shifts
 * when buffering starts or stops.
 */
package watch

import android.view.View
import com.google.android.exoplayer2.Player
import ma.live.ugeentv.player.PlayerActivity

/**
 * Buffering spinner of the player screen, as PlayerActivity.initPlayer attaches it: shown while
 * buffering, hidden on idle and ready. Ended leaves it unchanged.
 */
class PlaybackWatcher(private val activity: PlayerActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> activity.loadingIndicator.visibility = View.VISIBLE
            Player.STATE_IDLE, Player.STATE_READY -> activity.loadingIndicator.visibility = View.INVISIBLE
        }
    }
}
