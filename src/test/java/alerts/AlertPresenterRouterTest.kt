/*
 * Sends a low-oxygen alert for each kind of device through the router and records which named
 * presenter showed it. The choice depends on the device type and, for socks, on wellness
 * availability.
 */
package alerts

import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.sensor.FeatureAvailability
import com.galbelia.galbelia.notifications.FullScreenAlert
import org.junit.Assert.assertEquals
import org.junit.Test

class AlertPresenterRouterTest {
    private val shownBy = mutableListOf<String>()

    private fun presenter(name: String) = object : AlertPresenter {
        // Records the name and returns add's result, true, to report the alert as presented.
        override fun present(alert: FullScreenAlert) = shownBy.add(name)
    }

    /**
     * Each presenter is named for its place in the router's constructor.
     */
    private val router = AlertPresenterRouter(
        presenter("v2"), presenter("v3"), presenter("dream"), presenter("medical"), presenter("camera")
    )

    private fun route(deviceType: DeviceInfo, wellness: FeatureAvailability = FeatureAvailability.NotSupported): Boolean =
        router.present(FullScreenAlert(AlertType.LowOxygen, "dsn", deviceType, wellness))

    @Test
    fun eachDeviceKindGoesToItsPresenter() {
        val sock3 = DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor())
        val dream = DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true))
        route(DeviceInfo.SockDeviceInfo.Legacy)
        route(sock3)
        route(dream)
        // A dream sock with wellness Disabled and a plain sock with wellness Enabled both go to
        // the medical presenter.
        route(dream, FeatureAvailability.Disabled)
        route(sock3, FeatureAvailability.Enabled)
        route(DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip)
        // A device type with no presenter returns false and records nothing, so seven routes leave
        // six names.
        val other = route(DeviceInfo.OtherDeviceType)

        assertEquals(listOf("v2", "v3", "dream", "medical", "medical", "camera"), shownBy)
        assertEquals(false, other)
    }
}
