/*
 * Handles taps that act on a single item: for channels it toggles the saved favourite, and for
 * movie cards it opens a FavoritesSheet. The favourite toggle reads and writes through the
 * adapter's favoriteDatabase, so the adapter must already have created it. It updates the heart
 * icon and shows a toast right away instead of rebinding the row.
 */
package app.ui.adapter

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listeners.FavoritesSheet
import app.model.ChannelModel
import app.model.MoviesModel
import ma.live.ugeentv.R

/**
 * What the three Any parameters mean depends on viewType: 0 is (channel, ChannelAdapter, holder),
 * 1 is (FilterableCardAdapter, movie, holder).
 */
class FavoriteClickListener(
    val clicked:Any, val adapter: Any, val holder: Any,
    val viewType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // viewType values other than 0 and 1 do nothing.
        when (viewType) {
            0 -> {
                val c = clicked as ChannelModel
                val a = adapter as ChannelAdapter
                val h = holder as ChannelAdapter.ChannelViewHolder
                // A new ChannelModel is filled from the clicked channel's fields (cid to id, name
                // to channelName, logo to channelImage, channelID to channel), and that copy is
                // what gets inserted or deleted.
                val model = ChannelModel()
                model.id = c.cid
                model.channelName = c.name
                model.channelImage = c.logo
                model.channel = c.channelID
                val doAd = a.favoriteDatabase.favoriteDao()!!
                val isFav = doAd.isFavorite(c.cid)
                // Any value other than 1 counts as not saved, so the click adds the channel; a
                // value of 1 removes it.
                if (isFav != 1) {
                    Toast.makeText(a.context, R.string.add_fav, Toast.LENGTH_SHORT).show()
                    h.favButton.setImageResource(R.drawable.ic_favorite_fill)
                    a.favoriteDatabase.favoriteDao().insert(model as ChannelModel?)
                } else {
                    h.favButton.setImageResource(R.drawable.ic_favorite_border)
                    Toast.makeText(a.context, R.string.remove_fav, Toast.LENGTH_SHORT).show()
                    a.favoriteDatabase.favoriteDao().delete(model as ChannelModel?)
                }
            }
            1 -> {
                val a = clicked as FilterableCardAdapter
                val c = adapter as MoviesModel
                // The holder is only type-checked; this branch does not use it.
                holder as FilterableCardAdapter.FilterableCardViewHolder
                val supportFragmentManager = (a.context as AppCompatActivity).supportFragmentManager

                val sheet = FavoritesSheet()
                sheet.show(supportFragmentManager, sheet.tag)
                val args = Bundle()
                args.putString("name", c.name)
                args.putString("api",c.api)
                sheet.arguments = args
                val moviesId = c.moviesID.toString()
                val reference = com.google.firebase.database.FirebaseDatabase.getInstance().reference.child("movies").child(moviesId)
                reference.get().addOnCompleteListener(app.listeners.ViewCountUpdater(reference))
            }
        }
    }
}
