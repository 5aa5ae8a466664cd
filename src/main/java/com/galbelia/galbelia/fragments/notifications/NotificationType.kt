/*
 * A fixed table that describes each in-app alert: which of three layouts (blue, yellow, red) it
 * uses, its title, description, image and background color resource. Each color matches its layout
 * family. The V3 entries differ from their base entries only in the image. Red entries carry 0 for
 * the description, and INVALID_TYPE carries -1 in every field.
 */
package com.galbelia.galbelia.fragments.notifications

import com.galbelia.sleep.R

/**
 * resId picks the layout inflated in onCreateView. titleResId, descriptionResId, imageResId
 * and bgColor fill it in, and bgColor is a color resource that is resolved with ContextCompat.
 */
enum class NotificationType(
        val resId: Int,
        val titleResId: Int,
        val descriptionResId: Int,
        val imageResId: Int,
        val bgColor: Int
) {
    /**
     * This entry and BLUE_NOTIFICATION_CONNECTION_ISSUE_V3 share the same texts and differ only in
     * the image.
     */
    BLUE_NOTIFICATION (
            R.layout.fragment_blue_notification_layout,
            R.string.connection_issue,
            R.string.sock_is_disconnected_from_the_base,
            R.drawable.ic_notification_disconnected_base,
            R.color.alert_blue
    ),
    BLUE_NOTIFICATION_CONNECTION_ISSUE_V3 (
            R.layout.fragment_blue_notification_layout,
            R.string.connection_issue,
            R.string.sock_is_disconnected_from_the_base,
            R.drawable.ic_notification_connection_issue_v3,
            R.color.alert_blue
    ),
    /**
     * Uses the blue layout and color, with its own title and message.
     */
    BLUE_NOTIFICATION_LOW_SENSOR_BATTERY (
            R.layout.fragment_blue_notification_layout,
            R.string.low_sensor_battery,
            R.string.low_sensor_battery_message,
            R.drawable.ic_notification_low_sensor_battery,
            R.color.alert_blue
    ),
    /**
     * This entry and YELLOW_NOTIFICATION_V3 differ only in the image.
     */
    YELLOW_NOTIFICATION (
            R.layout.fragment_yellow_notification_layout,
            R.string.sock_placement_issue,
            R.string.difficulty_getting_reading_notification,
            R.drawable.ic_notification_sock_placement,
            R.color.alert_yellow
    ),
    YELLOW_NOTIFICATION_V3 (
            R.layout.fragment_yellow_notification_layout,
            R.string.sock_placement_issue,
            R.string.difficulty_getting_reading_notification,
            R.drawable.ic_notification_sock_placement_v3,
            R.color.alert_yellow
    ),
    /**
     * Red layouts never read descriptionResId, so 0 is not used as a resource.
     */
    RED_NOTIFICATION_LOW_HEART_RATE_LOW_OXYGEN (
            R.layout.fragment_red_notification_layout,
            R.string.low_heart_rate_low_oxygen_notification,
            0,
            R.drawable.ic_red_triangle_notification,
            R.color.alert_red
    ),
    /**
     * The two combined heart rate and oxygen alerts share the triangle image; the single-reading
     * alerts below each have their own icon.
     */
    RED_NOTIFICATION_HIGH_HEART_RATE_LOW_OXYGEN (
            R.layout.fragment_red_notification_layout,
            R.string.high_heart_rate_low_oxygen_notification,
            0,
            R.drawable.ic_red_triangle_notification,
            R.color.alert_red
    ),
    RED_NOTIFICATION_HIGH_HEART_RATE (
            R.layout.fragment_red_notification_layout,
            R.string.high_heart_rate_notification,
            0,
            R.drawable.ic_notification_high_heart_rate,
            R.color.alert_red
    ),
    RED_NOTIFICATION_LOW_HEART_RATE (
            R.layout.fragment_red_notification_layout,
            R.string.low_heart_rate_notification,
            0,
            R.drawable.ic_notification_low_heart_rate,
            R.color.alert_red
    ),
    RED_NOTIFICATION_LOW_OXYGEN (
            R.layout.fragment_red_notification_layout,
            R.string.low_oxygen_notification,
            0,
            R.drawable.ic_notification_low_oxygen,
            R.color.alert_red
    ),

    /**
     * Default type until onCreate reads the arguments; updateNotificationView binds nothing
     * for it.
     */
    INVALID_TYPE(-1, -1, -1, -1, -1)
}
