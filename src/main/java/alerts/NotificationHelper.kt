/*
 * Posts one auto-cancelling notification with expanded text and an optional tap intent. Before
 * posting, it creates the channel for the given NotificationChannelType from that type's id, name
 * and sound, but only if the NotificationManager has no channel with that id yet.
 */
package alerts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.galbelia.sleep.R

/**
 * Posts a system notification on the channel of its type, creating the channel on first use.
 */
object NotificationHelper {

    fun show(
        context: Context,
        title: String?,
        message: String?,
        pendingIntent: PendingIntent?,
        channelType: NotificationChannelType
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is left untouched, so a later change to the name or sound in
        // NotificationChannelType is not applied to it.
        if (manager.getNotificationChannel(channelType.channelId) == null) {
            val channel = NotificationChannel(
                channelType.channelId,
                context.getString(channelType.nameRes),
                NotificationManager.IMPORTANCE_HIGH
            )
            channelType.soundRes?.let {
                // Names the raw resource by its integer id in an android.resource URI under this
                // app's package.
                val sound = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$it")
                channel.setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            }
            manager.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(context, channelType.channelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The id is the current time in milliseconds cut to an Int, so each call posts a new
        // notification instead of replacing the last; two calls in the same millisecond share an
        // id, and the second replaces the first.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
