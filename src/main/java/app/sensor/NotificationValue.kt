package app.sensor

/**
 * A sock alert sensitivity (ALRT_SNS_YLW / ALRT_SNS_BLE). value is the cloud value and the spinner
 * position; Loading (no value known yet) matches neither.
 */
enum class NotificationValue(val value: Int) {
    Default(0),
    Low(1),
    Off(2),
    Loading(-1)
}
