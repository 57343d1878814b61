/*
 * Builds and posts a notification for a pushed link, and registers the channels those
 * notifications use. createNotification picks the launch intent from the link's scheme, wraps it
 * in a PendingIntent, chooses a channel from the link's host, and posts the result. The file-level
 * counter notificationId serves as both the PendingIntent request code and the notification id.
 * createNotificationChannels is expected to run before posting, since on Android 8.0+ a
 * notification needs a registered channel.
 */
package ru.syvovio.today.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import ru.syvovio.today.R
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.utils.getThisColor

private const val HTTP = "http"
private const val HTTPS = "https"
private const val TYPE = "type"
/**
 * Starts at -1 so the first pre-increment yields 0. Each call then gets a new id, so a new
 * notification does not replace an earlier one and their PendingIntents do not share a request
 * code.
 */
private var notificationId = -1

fun createNotification(
    context: Context,
    title: String,
    href: Uri,
    type: String? = null,
    largeImage: Bitmap? = null
) {
    // Only the exact lowercase schemes "http" and "https" take the ACTION_VIEW branch. Any other
    // scheme, or a null scheme, opens RootActivity with the URI as its data.
    val notificationIntent = if (href.scheme == HTTP || href.scheme == HTTPS) {
        Intent(Intent.ACTION_VIEW, href).apply {
            // The type extra is added only on the web-link branch.
            if (type != null)
                putExtra(TYPE, type)
        }
    } else {
        Intent(context, RootActivity::class.java).apply {
            data = href
        }
    }
    // Added on both branches, so any receiver of the intent can tell it came from a push.
    notificationIntent.putExtra("is_push", true)
    // FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same request code.
    // FLAG_IMMUTABLE prevents other apps from changing the wrapped intent.
    val contentIntent = PendingIntent.getActivity(
        context,
        ++notificationId,
        notificationIntent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // The one-element array means only a host exactly equal to the news channel id selects the
    // news channel. Every other host, including null, falls to the subscriptions channel, so the
    // comments channel is never chosen here.
    val channel = if (arrayOf(context.getString(R.string.push_news_channel_id)).contains(href.host))
        context.getString(R.string.push_news_channel_id)
    else
        context.getString(R.string.push_subs_channel_id)


    // The pushed title serves as ticker, body and expanded text, while the app name is the title.
    // With an image, bigLargeIcon(null) hides the launcher icon when expanded.
    val notificationBuilder = NotificationCompat.Builder(context, channel)
        .setTicker(title)
        .setContentText(title)
        .setStyle(if (largeImage != null) NotificationCompat.BigPictureStyle().bigPicture(largeImage).bigLargeIcon(null) else NotificationCompat.BigTextStyle().bigText(title))
        .setContentIntent(contentIntent)
        .setWhen(System.currentTimeMillis())
        .setContentTitle(context.getString(R.string.app_name))
        .setDefaults(Notification.DEFAULT_ALL)
        .setAutoCancel(true)
        .setColor(context.getThisColor(R.color.blue))
        .setVisibility(Notification.VISIBILITY_PUBLIC)
        .setSmallIcon(R.mipmap.today_small_icon)
        .setLargeIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher)!!.toBitmap())

    val notification = notificationBuilder.build()
    val notificationManager = context.getNotificationManager()
    // Uses the same id the PendingIntent was created with in this call.
    notificationManager.notify(notificationId, notification)

}


fun Context.createNotificationChannels() {
    // Channels exist only from API 26. On older versions nothing is registered, and the channel id
    // passed to the builder has no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val subsChannel = NotificationChannel(
            getString(R.string.push_subs_channel_id),
            getString(R.string.push_subs_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        subsChannel.description = getString(R.string.push_subs_channel_description)
        getNotificationManager().createNotificationChannel(subsChannel)

        val commentsChannel = NotificationChannel(
            getString(R.string.push_comments_channel_id),
            getString(R.string.push_comments_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        commentsChannel.description = getString(R.string.push_comments_channel_description)
        getNotificationManager().createNotificationChannel(commentsChannel)

        val newsChannel = NotificationChannel(
            getString(R.string.push_news_channel_id),
            getString(R.string.push_news_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        newsChannel.description = getString(R.string.push_news_channel_description)
        getNotificationManager().createNotificationChannel(newsChannel)
    }
}

private fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
