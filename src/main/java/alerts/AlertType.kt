/*
 * Alert kinds: CameraAlertPresenter presents the four room ones, FullScreenAlertPresenter the
 * other sock ones, and neither presents Discomfort or BasePowerLoss.
 */
package alerts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AlertType {
    LowHeartLowOxygen,
    HighHeartLowOxygen,
    LowOxygen,
    HighHeart,
    LowHeart,
    SockOff,
    SockDisconnected,
    LowIntegrityRead,
    LowSensorBattery,
    Discomfort,
    HighRoomTemperature,
    LowRoomTemperature,
    HighRoomHumidity,
    LowRoomHumidity,
    BasePowerLoss
}
