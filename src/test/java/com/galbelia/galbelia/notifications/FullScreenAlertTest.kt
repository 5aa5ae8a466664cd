/*
 * Builds a FullScreenAlert shown at a fixed time and asks isStale at later instants, checking the
 * timeout each device type allows.
 */
package com.galbelia.galbelia.notifications

import alerts.AlertType
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.sensor.FeatureAvailability
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class FullScreenAlertTest {
    private val shown = Date(1_000_000)

    /**
     * Converts seconds to milliseconds past shown; for example, 31 gives Date(1_031_000).
     */
    private fun staleAfter(deviceType: DeviceInfo, seconds: Long) =
        FullScreenAlert(AlertType.LowOxygen, "dsn", deviceType, FeatureAvailability.NotSupported, shown)
            .isStale(Date(shown.time + seconds * 1000))

    @Test
    fun anAlertGoesStaleOnceItsDeviceTimeoutHasPassed() {
        val sock3 = DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor())
        assertEquals(listOf(false, true), listOf(30L, 31L).map { staleAfter(DeviceInfo.SockDeviceInfo.Legacy, it) })
        assertEquals(listOf(false, true), listOf(60L, 61L).map { staleAfter(sock3, it) })
        // A record-clip camera's alert is still not stale a full hour later.
        assertEquals(false, staleAfter(DeviceInfo.BaseDeviceType.DeviceInfoRecordClip, 3600))
    }
}
