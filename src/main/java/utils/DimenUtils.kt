/*
 * Converts the screen width to dp and floors its ratio to cellDp. For example, 1080 px at density
 * 2.75 is 392.7 dp, which fits 3 cells of 120 dp.
 */
package utils

import android.content.Context
import kotlin.math.max

object DimenUtils {
    /**
     * How many cells of cellDp width fit across the screen, at least one.
     */
    @JvmStatic
    fun calculateColumns(context: Context?, cellDp: Float): Int {
        val displayMetrics = context!!.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        return max(1, (screenWidthDp / cellDp).toInt())
    }
}
