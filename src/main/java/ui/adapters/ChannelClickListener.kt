package ui.adapters

import android.content.Intent
import android.view.View
import app.model.ChannelModel
import ma.live.ugeentv.player.PlayerActivity

/**
 * Card click of a TV channel row: opens the player by channel id with onStream "on", as the phone
 * channel rows do.
 */
class ChannelClickListener(
    val adapter: ChannelsAdapter,
    val model: ChannelModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = adapter.context
        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("channelsID", model.channelID)
        intent.putExtra("onStream","on")
        context.startActivity(intent)
    }
}
