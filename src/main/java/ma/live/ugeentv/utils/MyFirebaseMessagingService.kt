/*
 * Turns each incoming Firebase message's data payload into a notification. The title and message
 * become its text. A non-empty link or channelID is copied as an extra onto an intent that reopens
 * MainActivity. An optional picture_url is downloaded and shown as a big picture. On Android O and
 * later the channel is created before posting, and each post gets a random id.
 */
package ma.live.ugeentv.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ma.live.ugeentv.MainActivity
import ma.live.ugeentv.R
import java.io.IOException
import java.net.URL
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Fixed channel id shared by the builder and the channel created below; distinct from the
     * channelID value read from the payload.
     */
    private val channelId = "admin_channel"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Parses the notification payload of the message, if there is one
        remoteMessage.notification
        // Both maps are the same data payload; mapTxt is only read for picture_url.
        val mapTxt: Map<String?, String?> = remoteMessage.data
        val mapData: Map<String?, String?> = remoteMessage.data

        var imgIc: Bitmap?
        var title: String?
        var message: String?
        var url: String?
        val channelID: String?

        title = mapData.getOrDefault("title", null).orEmpty()
        // A missing key yields an empty text, so the checks below leave its extra out.
        message = mapData.getOrDefault("message", null).orEmpty()
        channelID = mapData.getOrDefault("channelID", null).orEmpty()
        url = mapData.getOrDefault("link", null).orEmpty()

        // The builder receives this launcher bitmap as its large icon. Reassigning imgIc later
        // only feeds the big picture and leaves the large icon unchanged.
        imgIc = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Only non-empty values become extras, so the activity sees no link key when the payload
        // lacked one.
        if (url != "") intent.putExtra("link", url)

        if (channelID != "") intent.putExtra("channelID", channelID)

        // Each message takes its own request code: under one code, every notification shares one
        // PendingIntent, and FLAG_UPDATE_CURRENT gives all of them the latest message's extras.
        // The clock's milliseconds can repeat for two messages in a row; its nanoseconds do not.
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.nanoTime().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Uses the fixed channelId field; the payload's channelID only travels inside the intent.
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo(title)
                .setLargeIcon(imgIc)
                .setColor(Color.RED)
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher)

        try {
            val uri: String? = mapTxt.getOrDefault("picture_url", null)
            if (uri != null && "" != uri) {
                // A stream that does not decode to an image yields null. That null is turned into
                // an IOException, so the catch drops the picture and keeps the rest of the
                // notification.
                imgIc = URL(uri).openStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("not an image")
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                    .bigPicture(imgIc)
                    .setSummaryText(message)
                notificationBuilder.setStyle(bigPictureStyle)
            }

        } catch (e: IOException) {
            // Any IO failure, including a malformed URL, only loses the big picture; the
            // notification is still posted.
            e.printStackTrace()
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Creating one again with the same id updates it rather
        // than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "New notification",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Device to devie notification"
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        // Ids fall in 0..2999, so a repeated id replaces an earlier notification that is still
        // shown.
        val notificationId = Random().nextInt(3000)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
