package app.camera.setup

/** How a camera event notifies: its threshold, timings, the camera's calibrated value and whether it records a clip. */
data class NotificationSettings(
    val threshold: Int,
    val timeBefore: Int,
    val coolDownTime: Int,
    val timeBetween: Int,
    val calibratedValue: Int,
    val clipsEnabled: Boolean
)
