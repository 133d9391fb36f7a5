/*
 * Starts whichever activity the manifest names as launcher, runs what it posted to the main
 * looper, then draws its window and any dialog showing over it into one bitmap saved as a PNG. The
 * class is looked up from the package manager's launch intent, so the run follows the manifest
 * rather than a name in this code.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (`mvn test -Dtest=Start`): runs the manifest's launcher activity in
 * Robolectric with the stand-ins' sample data (stubs/sample-data.json, or -Dfirebase.data=FILE) and
 * writes what shows, the activity and any dialog over it, to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // A value given on the command line is kept; the sample file is only the fallback.
        if (System.getProperty("firebase.data") == null) System.setProperty("firebase.data", "stubs/sample-data.json")
        val context = RuntimeEnvironment.getApplication()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val name = launcher.component!!.className
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // Built from a copy of the launch intent, so the activity gets the same action and
        // category as when launched from a home screen.
        val activity = Robolectric.buildActivity(type, Intent(launcher)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Read after idling, so an activity started from posted work is caught; it is only
        // reported, not drawn.
        val shown = shadowOf(activity).nextStartedActivity
        val views = mutableListOf<View>(activity.window.decorView)
        // A dismissed dialog can still be the latest one, hence the isShowing check before its
        // window is drawn.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { views.add(it.window!!.decorView) }
        val root = views[0]
        // At least 1 by 1, because createBitmap rejects a zero width or height, which a window
        // that was never laid out reports.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (v in views) {
            canvas.save()
            // Each view is moved down so its bottom meets the root's: a 300-high dialog window
            // over a 1920-high root is drawn from y 1620.
            canvas.translate(0f, (root.height - v.height).toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("started $name" + (shown?.let { ", which opened ${it.component?.className}" } ?: "") + "; screenshot: target/start.png")
    }
}
