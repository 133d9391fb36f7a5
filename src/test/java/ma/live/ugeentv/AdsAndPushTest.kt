/*
 * Robolectric tests of two features: the banner fallback on the all-channels screen, and the
 * push-message service. The banner test writes the ad settings into the "ads" preferences before
 * the activity is built. These settings name a primary network and a secondary one. The test then
 * reads which banner slots ended up hidden. The push tests hand messaging-event intents straight
 * to the service. They read the posted notifications and the intents the notifications would open
 * back through Robolectric shadows.
 */
package ma.live.ugeentv

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.firebase.messaging.FirebaseMessagingService
import ma.live.ugeentv.utils.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestData

@RunWith(RobolectricTestRunner::class)
class AdsAndPushTest {
    /**
     * This is the Robolectric application, whose preferences and notification manager the activity
     * and the service under test share.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theBannerFallsBackToTheSecondaryNetworkAndEndsHidden() {
        TestData.sample()
        TestData.paths()
        // commit() writes the settings synchronously, so they are stored before the activity is
        // built on the next line.
        app.getSharedPreferences("ads", 0).edit().putString("type", "admob").putString("secondary", "applovin")
            .putString("admobBannerID", "ca-app-pub-1/2").putString("appLovinBannerID", "zone").commit()
        val activity = Robolectric.buildActivity(AllChannelsActivity::class.java).setup().get()
        TestData.idle()
        // A network that fails hides its slot: admob's, then applovin's; the others are never asked.
        val slots = listOf(R.id.admob_banner_view_container, R.id.applovin_banner_view_container,
            R.id.startapp_banner_view_container, R.id.unity_banner_view_container, R.id.mopub_banner_view_container)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            slots.map { activity.findViewById<View>(it).visibility })
    }

    @Test
    fun aPushMessageIsPostedAndOpensMainActivityWithoutAPictureThatCannotLoad() {
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("title", "Goal").putExtra("message", "1-0").putExtra("link", "http://127.0.0.1:9/live")
            .putExtra("channelID", "7").putExtra("picture_url", "file:///nonexistent/picture.png")
        // create() followed by startCommand hands the intent to the service as a messaging event.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        val notification = posted[0]
        assertEquals("admin_channel", notification.channelId)
        assertEquals("Goal", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("1-0", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The picture_url names a file that does not exist; the notification must still be posted,
        // just without a big picture.
        assertFalse(notification.extras.containsKey(Notification.EXTRA_PICTURE))
        // savedIntent is the intent the PendingIntent was made from, so its component and extras
        // show what a tap would open.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("http://127.0.0.1:9/live", opened.getStringExtra("link"))
        assertEquals("7", opened.getStringExtra("channelID"))
    }

    @Test
    fun eachNotificationOpensItsOwnMessageAndMissingKeysStayOut() {
        // Each push builds and starts a fresh service instance, and only the keys given are put on
        // its intent.
        fun push(vararg extras: Pair<String, String>) = Robolectric.buildService(MyFirebaseMessagingService::class.java,
            Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).apply { extras.forEach { putExtra(it.first, it.second) } })
            .create().startCommand(0, 1)
        push("title" to "Goal", "message" to "1-0", "link" to "http://127.0.0.1:9/live", "channelID" to "7")
        push("message" to "Kick-off")
        // Keying the notifications by their text tells the two apart, whatever order the
        // notification manager lists them in.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .associateBy { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        // The older notification still opens its own link and channel.
        val first = shadowOf(posted.getValue("1-0").contentIntent).savedIntent
        assertEquals("http://127.0.0.1:9/live", first.getStringExtra("link"))
        assertEquals("7", first.getStringExtra("channelID"))
        // A message without title, link or channel shows no "null" and sends neither extra.
        val second = posted.getValue("Kick-off")
        assertNotEquals("null", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val opened = shadowOf(second.contentIntent).savedIntent
        assertFalse(opened.hasExtra("link") || opened.hasExtra("channelID"))
    }
}
