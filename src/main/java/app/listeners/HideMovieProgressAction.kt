/*
 * Holds three views taken from a sheet, not the sheet itself, and on invoke swaps the spinner for
 * the empty-state block. The secondary constructors pick the views off either sheet type; the
 * list's own visibility is never touched.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Empty state of a sheet whose request failed: the spinner goes, the "nothing here" block shows
 * with the same text FavoritesLoader gives an empty list.
 */
class HideMovieProgressAction(
    val progressBar: ProgressBar,
    val noFavorite: RelativeLayout,
    val name_id: TextView
) : () -> Unit {
    constructor(sheet: FavoritesSheet) : this(sheet.progressBar, sheet.noFavorite, sheet.name_id)

    constructor(sheet: EpisodesBottomSheet) : this(sheet.progressBar, sheet.noFavorite, sheet.name_id)

    override fun invoke() {
        progressBar.visibility = View.GONE
        noFavorite.visibility = View.VISIBLE
        name_id.text = "لا يوجد سيرفرات حاليا !"
    }
}
