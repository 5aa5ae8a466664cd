/*
 * Each entry pairs the id the system keys its channel by with a name string and an optional raw
 * sound; NotificationHelper reads all three when it first creates that channel.
 */
package alerts

import com.galbelia.sleep.R

/**
 * The system notification channels, each with its own sound (null = the system's default sound).
 */
enum class NotificationChannelType(val channelId: String, val nameRes: Int, val soundRes: Int?) {
    System("system", R.string.notification_channel_system, null),
    Marketing("marketing", R.string.notification_channel_marketing, null),
    /**
     * Android fixes a channel's sound once the channel exists, so changing soundRes here does not
     * change a channel already created on a device under the same channelId.
     */
    HighAlert("high_alert", R.string.notification_channel_high_alert, R.raw.alert_high),
    MediumAlert("medium_alert", R.string.notification_channel_medium_alert, R.raw.alert_medium),
    LowAlert("low_alert", R.string.notification_channel_low_alert, R.raw.alert_low),
    Red("red", R.string.notification_channel_red, R.raw.tone_alarm),
    Fuchsia("fuchsia", R.string.notification_channel_fuchsia, R.raw.three_tone_chirp),
    Yellow("yellow", R.string.notification_channel_yellow, R.raw.hush_little_song),
    Default("default", R.string.notification_channel_default, null)
}
