/*
 * Runs a FirebaseMessagingService built by Robolectric on hand-made data messages. It then
 * inspects the one notification each message produces through the shadow NotificationManager.
 */
package com.galbelia.galbelia.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Pushes received while the sock cloud is signed out become system notifications: a sock alarm on
 * the channel of its sound, a camera event one that opens the camera's service.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    /**
     * Built and created once per test instance, so onMessageReceived runs on a service whose
     * onCreate has already run.
     */
    private val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
    private val notifications = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Clearing earlier notifications first lets single() require that this message posts exactly
     * one; zero or several would throw.
     */
    private fun receive(vararg data: Pair<String, String>): Notification {
        notifications.cancelAll()
        // The pairs become the message's data map and no notification payload is set, so only the
        // data keys drive the result.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
        return shadowOf(notifications).allNotifications.single()
    }

    @Test
    fun aSockAlarmGoesOnTheChannelOfItsSound() {
        // The last two sounds show that "default" maps to the system channel, while an
        // unrecognised name falls back to the default channel.
        val channels = listOf("red_alert", "yellow_alert", "blue_alert", "alarm", "emergency", "three_tone_chirp", "hush", "default", "other")
            .map { receive("title" to "Ada", "message" to "Check on Ada", "sound" to it).channelId }
        assertEquals(listOf("high_alert", "medium_alert", "low_alert", "red", "red", "fuchsia", "yellow", "system", "default"), channels)
    }

    @Test
    fun aCameraEventOpensItsServiceFromASystemNotification() {
        val notification = receive("title" to "Nursery", "message" to "It is hot", "eventId" to "e-1",
            "eventType" to "EVENT_TYPE_SERVICE_CAMERA_TEMPERATURE_HIGH", "serviceId" to "svc-1")
        assertEquals("system", notification.channelId)
        // The content intent's saved Intent carries a deep link built from the serviceId.
        assertEquals("galbelia://home/service/svc-1", shadowOf(notification.contentIntent).savedIntent.dataString)
    }
}
