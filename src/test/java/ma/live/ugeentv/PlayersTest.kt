/*
 * Exercises PlayerActivity, PlayerWebActivity and YtbPlayerActivity under Robolectric, each built
 * from an intent whose extras pick the path. With onStream on and a channelsID, TestData's streams
 * of that cat fill a strip, the first plays, and row clicks play in place, forward to the web
 * player or build a URL from a stored account. With onStream off a single link plays with its user
 * agent and referer, checked against a local HttpServer that serves real audio so the track dialog
 * has tracks. The cast, resize and picture-in-picture buttons and the teardown of the player are
 * checked through what the activity exposes.
 */
package ma.live.ugeentv

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.youtube.player.YouTubePlayerView
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import ma.live.ugeentv.player.PlayerActivity
import ma.live.ugeentv.player.PlayerWebActivity
import ma.live.ugeentv.player.YtbPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import testing.TestData
import trackselection.TrackSelectionDialog
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    /**
     * The Robolectric application is the context for every intent and shared preference here.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a PlayerActivity whose intent carries each pair as a String extra and runs setup,
     * returning the controller so tests can drive later lifecycle steps.
     */
    private fun start(vararg extras: Pair<String, String>) = Robolectric.buildActivity(PlayerActivity::class.java,
        Intent(app, PlayerActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }).setup()

    /**
     * Uri of the item the player currently holds; the !! fail the test when nothing is loaded.
     */
    private fun uri(activity: PlayerActivity) = activity.player.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun aChannelListsItsStreamsAndPlaysTheFirst() {
        // An empty temp file gives the hls row a local URI that exists but holds nothing playable.
        val clip = File.createTempFile("clip", ".ts").apply { deleteOnExit() }.toURI().toString()
        val page = "http://127.0.0.1:9/page"
        // Only rows whose cat is ch belong to the list; d has cat other and must not appear.
        TestData.use("""{"database": {"streams": {
            "a": {"name": "HD", "cat": "ch", "type": "hls", "url": "$clip", "uag": "", "ref": "", "cid": 1},
            "b": {"name": "Web", "cat": "ch", "type": "web", "url": "$page", "uag": "", "ref": "", "cid": 2},
            "c": {"name": "Box", "cat": "ch", "type": "server", "url": "7.ts", "uag": "", "ref": "", "cid": 3},
            "d": {"name": "Other", "cat": "other", "type": "hls", "url": "$page", "uag": "", "ref": "", "cid": 4}}}}""")
        TestData.paths()
        val activity = start("onStream" to "on", "channelsID" to "ch").get()
        // Idling the main looper for 100 ms runs tasks posted with that delay or less before the
        // views are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_1)
        // The strip lies below the player, so the controls' time bar shows whole above it.
        val bar = activity.findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_progress)
        // getLocationInWindow fills x then y, so [1] is each view's top edge in the window.
        val (barAt, listAt) = listOf(bar, list).map { IntArray(2).apply { it.getLocationInWindow(this) }[1] }
        assertTrue(barAt + bar.height <= listAt)
        assertEquals(listOf("HD", "Web", "Box"), TestData.texts(list, R.id.title))
        // The first row plays on start without any click.
        assertEquals(clip, uri(activity))
        // The empty file fails to parse: the watcher hides the spinner the click showed.
        TestData.waitFor(500) { activity.player.playerError != null }
        assertEquals(Player.STATE_IDLE, activity.player.playbackState)
        assertEquals(View.INVISIBLE, activity.loadingIndicator.visibility)

        // Row 1 is the web row: the selection moves to it, but it starts PlayerWebActivity with
        // the page as link instead of playing in place.
        list.getChildAt(1).performClick()
        assertEquals(1, activity.selectedChannelPosition)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerWebActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.getStringExtra("link"))
        // Building the started intent checks that the web screen loads that same page into its
        // WebView.
        val web = Robolectric.buildActivity(PlayerWebActivity::class.java, started).setup().get()
        assertEquals(page, shadowOf(web.mWebView).lastLoadedUrl)

        // A "server" row plays from the stored account with its user agent.
        activity.playerPreferences.store.edit().putString("url", "http://127.0.0.1:9/").putString("username", "u")
            .putString("password", "p").putString("uag", "Box/1").commit()
        list.getChildAt(2).performClick()
        assertEquals(2, activity.selectedChannelPosition)
        assertEquals("http://127.0.0.1:9/u/p/7.ts", uri(activity))
        assertEquals("Box/1", activity.userAgent)
    }

    @Test
    fun aPlainLinkPlaysWithItsHeadersAndTheControlsWork() {
        // A local server gives one second of silent 8 kHz mono WAV and keeps the request headers.
        val wav = ByteBuffer.allocate(16044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(16036)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2)
            .putShort(16).put("data".toByteArray()).putInt(16000).array()
        val headers = LinkedBlockingQueue<Headers>()
        // Port 0 lets the system pick a free port, read back below through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler runs on the server's own thread, so the headers reach the test thread
        // through a blocking queue.
        server.createContext("/") { ex -> headers.add(ex.requestHeaders); ex.sendResponseHeaders(200, wav.size.toLong()); ex.responseBody.use { it.write(wav) } }
        server.start()
        try {
            val link = "http://127.0.0.1:${server.address.port}/a.wav"
            val activity = start("onStream" to "off", "link" to link, "referer" to "http://127.0.0.1/ref").get()
            assertEquals(link, uri(activity))
            // Waits up to ten seconds for the player's first request; the !! fails the test if
            // none arrived.
            val sent = headers.poll(10, TimeUnit.SECONDS)!!
            assertEquals(PlayerActivity.buildUserAgent(), sent.getFirst("User-Agent"))
            assertEquals("http://127.0.0.1/ref", sent.getFirst("Referer"))

            val view = activity.findViewById<PlayerView>(R.id.player_view)
            // Four clicks walk the resize cycle FILL, ZOOM, FIXED_WIDTH, FIT, each mode read right
            // after its click.
            val modes = (1..4).map { activity.resizeButton.performClick(); view.resizeMode }
            assertEquals(listOf(AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_FIT), modes)

            // Once the tracks are known the tracks button opens the track dialog.
            TestData.waitFor(500) { activity.trackButton.isEnabled }
            activity.trackButton.performClick()
            TestData.idle()
            // single() requires the track dialog to be the only fragment in the activity's
            // manager.
            val dialog = activity.supportFragmentManager.fragments.single() as TrackSelectionDialog
            assertTrue((dialog.dialog as AlertDialog).listView.adapter.count > 0)

            // With no cast app installed the cast button offers to install it.
            shadowOf(app).checkActivities(true)
            activity.castButton.performClick()
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("not installed"))
        } finally {
            // Stopping with delay 0 closes the server at once, also when an assertion failed.
            server.stop(0)
        }
    }

    @Test
    fun theYouTubeScreenLoadsItsIdWithTheStoredKey() {
        // The screen reads its key from the settings preferences under youtubeApi; commit stores
        // it before the build.
        val settings = app.getSharedPreferences("settings", 0)
        settings.edit().putString("youtubeApi", "key").commit()
        val intent = Intent(app, YtbPlayerActivity::class.java).putExtra("link", "sample-video")
        val activity = Robolectric.buildActivity(YtbPlayerActivity::class.java, intent).setup().get()
        TestData.idle()
        // The view's player reports the video id taken from the link extra.
        assertEquals("sample-video", activity.findViewById<YouTubePlayerView>(R.id.youtube_view).player.videoId)

        // Without a key the stand-in fails to initialise: the screen says so.
        settings.edit().putString("youtubeApi", "").commit()
        // A second screen built from the same intent now finds an empty key.
        Robolectric.buildActivity(YtbPlayerActivity::class.java, intent).setup()
        TestData.idle()
        // The failure reaches the user as a toast with the generic error string.
        assertEquals(app.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCastButtonSendsTheLinkOfTheLatestIntentAndWaitsForAChannelInAList() {
        // The controller is kept so the same activity can be paused, handed a new intent and
        // resumed.
        val controller = start("onStream" to "off", "link" to "http://127.0.0.1:9/a.m3u8", "userAgent" to "A/1")
        val activity = controller.get()
        controller.pause().newIntent(Intent(app, PlayerActivity::class.java).putExtra("onStream", "off")
            .putExtra("link", "http://127.0.0.1:9/b.m3u8").putExtra("userAgent", "B/1")).resume()
        activity.castButton.performClick()
        val cast = shadowOf(activity).nextStartedActivity
        // The cast intent carries link b and user agent B/1 from the newer intent, not a and A/1.
        assertEquals("http://127.0.0.1:9/b.m3u8", cast.dataString)
        // Headers travel as a Bundle under the media-route HTTP headers key.
        assertEquals("B/1", cast.getBundleExtra("android.media.intent.extra.HTTP_HEADERS")!!.getString("User-Agent"))

        // A channel list whose query finds nothing has no link to cast: the tap does nothing.
        TestData.use("""{"database": {"streams": {}}}""")
        TestData.paths()
        val list = start("onStream" to "on", "channelsID" to "ch").get()
        TestData.idle()
        list.castButton.performClick()
        assertNull(shadowOf(list).nextStartedActivity)
    }

    @Test
    fun theControlsComeBackAfterPictureInPictureAndTheScreenReleasesItsPlayer() {
        // The picture-in-picture feature is declared so the pip button can enter that mode.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val controller = start("onStream" to "off", "link" to "http://127.0.0.1:9/a.m3u8")
        val activity = controller.get()
        val view = activity.findViewById<PlayerView>(R.id.player_view)
        activity.pipButton.performClick()
        assertFalse(view.useController)
        // The system reports the change into picture-in-picture and, later, back to full screen.
        activity.onPictureInPictureModeChanged(true, Configuration())
        activity.onPictureInPictureModeChanged(false, Configuration())
        assertTrue(view.useController)

        // After destroy the activity has released its player and set the field to null.
        controller.pause().stop().destroy()
        assertNull(activity.player)
    }
}
