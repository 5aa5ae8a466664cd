/*
 * Picks which of five presenters handles a full-screen alert and returns that presenter's answer
 * about whether the alert was shown. Legacy socks, sock states and bases each go to their own
 * presenter. Sock states are split further by wellness capability and then by flavor, and other
 * device types are dropped.
 */
package alerts

import com.galbelia.galbelia.notifications.FullScreenAlert
import app.audio.DeviceInfo.BaseDeviceType
import app.audio.DeviceInfo.OtherDeviceType
import app.audio.DeviceInfo.SockDeviceInfo
import app.audio.DeviceInfo.SockDeviceInfo.SockDeviceState
import app.audio.DeviceInfo.SockDeviceInfo.Legacy
import app.sensor.FeatureAvailability

//Used to route to the correct Alert Presenter based on DeviceType
class AlertPresenterRouter(
    private val sockV2AlertPresenter: AlertPresenter,
    private val sockV3AlertPresenter: AlertPresenter,
    private val sockDreamAlertPresenter: AlertPresenter,
    private val sockMedicalAlertPresenter: AlertPresenter,
    private val cameraAlertPresenter: AlertPresenter
) : AlertPresenter {

    private fun routeDeviceAlert(
        deviceInfo: SockDeviceInfo.SockDeviceState,
        isHealthNotificationsCapable: Boolean,
        alert: FullScreenAlert
    ): Boolean {
        return when {
            // Order matters here: capability is checked first, so a Dream sock that supports
            // health notifications goes to the medical presenter, and only socks without that
            // support are split by flavor.
            isHealthNotificationsCapable ->
                sockMedicalAlertPresenter.present(alert)

            deviceInfo.flavor.isDream ->
                sockDreamAlertPresenter.present(alert)

            else ->
                sockV3AlertPresenter.present(alert)
        }
    }

    /**
     * Legacy (the Smart Sock 2) always goes to the V2 presenter.
     * OtherDeviceType alerts are never shown and return false.
     */
    override fun present(alert: FullScreenAlert) = when (alert.deviceType) {
        is Legacy -> sockV2AlertPresenter.present(alert)
        is SockDeviceState -> {
            // Any wellness state other than NotSupported counts as capable, so the sock's alerts
            // take the medical path.
            val isHealthNotificationsCapable = alert.wellnessAlertState != FeatureAvailability.NotSupported

            routeDeviceAlert(
                alert.deviceType,
                isHealthNotificationsCapable,
                alert
            )
        }

        is BaseDeviceType -> cameraAlertPresenter.present(alert)
        is OtherDeviceType -> false
    }
}
