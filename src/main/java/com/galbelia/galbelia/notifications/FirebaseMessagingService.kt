/*
 * Sorts incoming Firebase pushes by which keys their data map holds, then logs each one and shows
 * a system notification, dispatches store actions, or both. onMessageReceived checks in a fixed
 * order (Leanplum, device conversion, sock) and logs anything unmatched. Device-conversion pushes
 * go through routeNotification, which picks a camera, conversion or unknown handler from the
 * parsed PushEventType. Several handlers read the shared GalbeLiaApp.store authentication state to
 * choose between an in-app action and a system notification, and new tokens are sent to that same
 * store.
 */
package com.galbelia.galbelia.notifications

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri

import com.google.firebase.messaging.RemoteMessage
import com.leanplum.LeanplumPushFirebaseMessagingService
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.account.DeviceCapabilitiesAction

import alerts.EventType
import alerts.NotificationChannelType
import alerts.NotificationHelper
import alerts.PushEventType
import alerts.PushEventType.*
import app.ayla.state.AylaAuthState

import logging.Analytics

import kotlin.math.abs

class FirebaseMessagingService : LeanplumPushFirebaseMessagingService() {

    /**
     * The first matching predicate wins. For example, a payload holding only eventId "7" with no
     * title or message matches none of them and is logged with whichever of the sender, from and
     * message ids are non-null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        when {
            isLeanplumMessage(remoteMessage) -> showLeanplumNotification(remoteMessage)
            isDeviceConversionMessage(remoteMessage) -> routeNotification(remoteMessage)
            isSockMessage(remoteMessage) -> showSockNotification(remoteMessage)
            else -> Analytics.AppLog.logEvent("Unrecognized push notification.", hashMapOf<String, String>().also { m ->
                remoteMessage.senderId?.let { m["pushSenderId"] = it }
                remoteMessage.from?.let { m["pushFrom"] = it }
                remoteMessage.messageId?.let { m["pushMessageId"] = it }
            })
        }
    }

    override fun onNewToken(token: String) {
        // The base class's handling runs before the token is dispatched to the store.
        super.onNewToken(token)
        GalbeLiaApp.store.dispatch(FirebaseMessagingAction.UpdateFCMToken(token))
    }

    /**
     * The deep link embeds the service id, so a missing serviceId yields the literal path segment
     * "null". The pending intent is built before the alert-or-notify decision, though only the
     * notification branch uses it.
     */
    private fun showCameraNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(this, MainActivity::class.java)
        intent.data = Uri.parse("galbelia://home/service/${remoteMessage.getServiceId()}")
        val pendingIntent = PendingIntent.getActivity(
            this,
            abs(System.nanoTime().toInt()),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        Analytics.AppLog.logEvent("Camera Push Notification", hashMapOf(
            "eventId" to "${remoteMessage.getEventId()}",
            "eventTime" to "${remoteMessage.getEventTime()}",
            "eventType" to "${remoteMessage.parseCamEventType()}"
        ))

        val appState = GalbeLiaApp.store.state
        val sockLoggedIn = appState.sockState.aylaState.authentication.state is AylaAuthState.Ready
        val eventType = remoteMessage.parseCamEventType()

        // An in-app cam alert replaces the system notification only while the auth state is Ready
        // and the event type is in the alertable set. The elvis return leaves the whole function
        // when serviceId is absent, so nothing is dispatched or shown.
        if (sockLoggedIn && eventType.isAlertable()) {
            remoteMessage.parseCamEventType()?.let {
                GalbeLiaApp.store.dispatch(
                    action = InAppNotificationsAction.EnterCamAlertState(
                        serviceId = remoteMessage.getServiceId() ?: return,
                        eventType = it
                    )
                )
            }
        } else {
            NotificationHelper.show(
                this,
                remoteMessage.getTitle(),
                remoteMessage.getMessage(),
                pendingIntent,
                NotificationChannelType.System
            )
        }
    }

    /**
     * The dsn logged and used for the capability reload is the message's collapseKey, not a data
     * field.
     */
    private fun showDeviceConversionNotification(remoteMessage: RemoteMessage) {
        Analytics.AppLog.logEvent("Device Conversion Push Notification", hashMapOf(
            "eventId" to "${remoteMessage.getEventId()}",
            "eventTime" to "${remoteMessage.getEventTime()}",
            "eventType" to "${remoteMessage.parseCamEventType()}",
            "dsn" to "${remoteMessage.collapseKey}"
        ))

        val eventType = remoteMessage.parseEventType()
        // routeNotification only sends conversion types here, so this check just guards direct
        // calls.
        if (
            eventType == PushEventType.DEVICE_CONVERSION_SUCCESS ||
            eventType == PushEventType.DEVICE_CONVERSION_FAILURE
        ) {
            // The capability reload is dispatched whether or not the user is logged in, and only
            // if collapseKey is non-null.
            remoteMessage.collapseKey?.let { dsn ->
                GalbeLiaApp.store.dispatch(DeviceCapabilitiesAction.ReloadCapabilities(dsn))
            }

            val appState = GalbeLiaApp.store.state
            val sockLoggedIn = appState.sockState.aylaState.authentication.state is AylaAuthState.Ready
            // A system notification appears only when the auth state is anything other than Ready.
            if (!sockLoggedIn) {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // Every data entry is copied as a String extra, so MainActivity receives the raw
                // payload when the notification is tapped.
                for ((key, value) in remoteMessage.data) {
                    intent.putExtra(key, value)
                }
                // A per-call request code with FLAG_ONE_SHOT. FLAG_IMMUTABLE is needed because Android 12
                // and later require a mutability flag.
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    abs(System.nanoTime().toInt()) /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
                NotificationHelper.show(this, remoteMessage.getTitle(), remoteMessage.getMessage(), pendingIntent, NotificationChannelType.System)
            }
        }
    }

    private fun routeNotification(remoteMessage: RemoteMessage) {
        // A null result means the eventType key was missing or PushEventType.fromName returned
        // null, and it is treated the same as UNKNOWN.
        when (remoteMessage.parseEventType()) {
            null, UNKNOWN -> showUnknownNotification(remoteMessage)
            DEVICE_CONVERSION_SUCCESS, DEVICE_CONVERSION_FAILURE -> showDeviceConversionNotification(remoteMessage)
            CAM_V1_UNSPECIFIED,
                CAM_V1_SOUND,
                CAM_V1_MOTION,
                CAM_V1_TEMPERATURE_HIGH,
                CAM_V1_TEMPERATURE_LOW,
                CAM_V1_HUMIDITY_HIGH,
                CAM_V1_HUMIDITY_LOW,
                CAM_V2_UNSPECIFIED,
                CAM_V2_SOUND,
                CAM_V2_MOTION,
                CAM_V2_TEMPERATURE_HIGH,
                CAM_V2_TEMPERATURE_LOW,
                CAM_V2_HUMIDITY_HIGH,
                CAM_V2_HUMIDITY_LOW,
                CAM_V2_CRYING -> showCameraNotification(remoteMessage)
        }
    }

    /**
     * Unlike the camera and conversion paths, this one always shows a notification, regardless of
     * login state.
     */
    private fun showUnknownNotification(remoteMessage: RemoteMessage) {
        Analytics.AppLog.logEvent("Unknown Push Notification", hashMapOf(
            "eventId" to "${remoteMessage.getEventId()}",
            "eventTime" to "${remoteMessage.getEventTime()}",
            "eventType" to "${remoteMessage.parseCamEventType()}"
        ))

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        for ((key, value) in remoteMessage.data) {
            intent.putExtra(key, value)
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            abs(System.nanoTime().toInt()) /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        NotificationHelper.show(this, remoteMessage.getTitle(), remoteMessage.getMessage(), pendingIntent, NotificationChannelType.System)
    }

    private fun showLeanplumNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        for ((key, value) in remoteMessage.data) {
            intent.putExtra(key, value)
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            abs(System.nanoTime().toInt()) /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        Analytics.AppLog.logEvent("LeanPlum Push Notification", null)
        // The title is always null, and a missing lp_message becomes an empty string on the
        // Marketing channel.
        NotificationHelper.show(
            context = this,
            title =  null,
            message = remoteMessage.getLeanplumMessage() ?: "",
            pendingIntent = pendingIntent,
            channelType = NotificationChannelType.Marketing
        )
    }

    private fun showSockNotification(remoteMessage: RemoteMessage) {
        // The handler returns early while the user is logged in, so sock pushes are shown only
        // when the auth state is not Ready.
        if (isLoggedOut().not()) {
            return
        }

        Analytics.AppLog.logEvent(
            "Sock Push Notification",
            hashMapOf(
                "Message" to "${remoteMessage.getMessage()}",
                "Requested Sound Name" to "${remoteMessage.getSound()}"
            )
        )

        // The sound name picks the channel. For example, "yellow_alert" gives MediumAlert, while
        // "alarm" and "emergency" both give Red. "default" maps to System, while null or any
        // unlisted name falls to Default.
        val notificationType = when (remoteMessage.getSound()) {
            "red_alert" -> NotificationChannelType.HighAlert
            "yellow_alert" -> NotificationChannelType.MediumAlert
            "blue_alert" -> NotificationChannelType.LowAlert
            "alarm" -> NotificationChannelType.Red
            "three_tone_chirp" -> NotificationChannelType.Fuchsia
            "emergency" -> NotificationChannelType.Red
            "hush" -> NotificationChannelType.Yellow
            "default" -> NotificationChannelType.System
            else -> NotificationChannelType.Default
        }

        // The pending intent is passed as null, so no tap intent is handed to the helper.
        NotificationHelper.show(
            this,
            remoteMessage.getTitle(),
            remoteMessage.getMessage(),
            null,
            notificationType
        )
    }

    /**
     * This reads the same eventType key as parseEventType but parses it into EventType with
     * fromEventTypeCode instead of PushEventType with fromName.
     */
    private fun RemoteMessage.parseCamEventType(): EventType? {
        return this.data[EVENT_TYPE]?.let { EventType.fromEventTypeCode(it) }
    }

    private fun RemoteMessage.getEventId(): String? {
        return this.data[EVENT_ID]
    }

    private fun RemoteMessage.getEventTime(): String? {
        return this.data[EVENT_TIME]
    }

    private fun RemoteMessage.parseEventType(): PushEventType? {
        return this.data[EVENT_TYPE]?.let { PushEventType.fromName(it) }
    }

    private fun RemoteMessage.getLeanplumMessage(): String? {
        return this.data[LEANPLUM_MESSAGE_KEY]
    }

    private fun RemoteMessage.getMessage(): String? {
        return this.data[MESSAGE_KEY]
    }

    private fun RemoteMessage.getServiceId(): String? {
        return this.data[SERVICE_ID]
    }

    private fun RemoteMessage.getSound(): String? {
        return this.data[SOUND_KEY]
    }

    private fun RemoteMessage.getTitle(): String? {
        return this.data[TITLE_KEY]
    }

    /**
     * This accepts a null receiver and then looks up null in the alertable list.
     */
    private fun EventType?.isAlertable(): Boolean {
        return EventType.getAlertableEventTypes().contains(this)
    }

    /**
     * The checks use == null rather than emptiness, so a title, message or sound key holding an
     * empty string still disqualifies a Leanplum push.
     */
    private fun isLeanplumMessage(remoteMessage: RemoteMessage) =
        remoteMessage.getTitle() == null && remoteMessage.getMessage() == null && remoteMessage.getSound() == null && remoteMessage.getLeanplumMessage() != null

    /**
     * At least one of title or message must be non-empty, and the eventId key must be present.
     * Example: title "", message "Hi", eventId "7" gives true.
     */
    private fun isDeviceConversionMessage(remoteMessage: RemoteMessage) =
        (remoteMessage.getTitle().isNullOrEmpty() && remoteMessage.getMessage().isNullOrEmpty())
            .not() && remoteMessage.getEventId() != null

    /**
     * Once title or message is non-empty, the Leanplum test is already false, and the conversion
     * test fails only when eventId is absent. So this holds for a non-empty title or message with
     * no eventId, e.g. title "Alert" alone.
     */
    private fun isSockMessage(remoteMessage: RemoteMessage) =
        (remoteMessage.getTitle().isNullOrEmpty() && remoteMessage.getMessage().isNullOrEmpty())
            .not() && isDeviceConversionMessage(remoteMessage)
            .not() && isLeanplumMessage(remoteMessage)
            .not()

    /**
     * Any auth state other than AylaAuthState.Ready counts as logged out.
     */
    private fun isLoggedOut() =
        (GalbeLiaApp.store.state.sockState.aylaState.authentication.state is AylaAuthState.Ready).not()

    /**
     * These are the data-map keys that every RemoteMessage accessor and predicate above reads.
     */
    companion object {
        private const val TITLE_KEY = "title"
        private const val MESSAGE_KEY = "message"
        private const val SOUND_KEY = "sound"
        private const val LEANPLUM_MESSAGE_KEY = "lp_message"
        private const val EVENT_TYPE = "eventType"
        private const val EVENT_ID = "eventId"
        private const val EVENT_TIME = "eventTime"
        private const val SERVICE_ID = "serviceId"
    }
}
