/*
 * Checks that opening VideoMaximizedActivity for camera CAM1 writes "Embrace"-tagged log lines for
 * the connection's start event and for the decoder starting the video. The test puts CAM1 on
 * CameraNetwork and logs the app in with its password. It then fills the store with a child, a
 * service linking the child to device cam1, and that device with serial CAM1, and selects the
 * child. tearDown stops the stream and removes the network entry.
 */
package video

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.VideoMaximizedActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import device.camera.CameraNetwork
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testing.waitOnMainLooper

/** The camera connection trace (ConnectionTraceLogger) and the video decoder's log (QueuedVideoCodecLogger). */
@RunWith(RobolectricTestRunner::class)
class CameraLogsTest {

    @After
    fun tearDown() {
        // The stream is stopped first, while CAM1 is still on the network.
        GalbeLiaApp.store.dispatch(com.galbelia.cam.core.CameraAction.StopCameraStreaming("CAM1"))
        CameraNetwork.remove("NET-LOGS")
    }

    /**
     * Reads every line ShadowLog holds for the tag each time it is called, so checks also see
     * lines logged after an earlier call.
     */
    private fun embraceLines() = ShadowLog.getLogsForTag("Embrace").map { it.msg }

    @Test
    fun fullScreenVideoTracesTheCameraConnectionAndLogsItsDecoder() {
        val store = GalbeLiaApp.store
        CameraNetwork.add(CameraNetwork.Device("CAM1", "NET-LOGS", "secret"))
        // The password given matches the one the network device was added with.
        store.state.core.appState.loginDevice("CAM1", "secret", "NET-LOGS", null)
        val ava = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", ava))
        store.dispatch(ServiceAction.DidUpdateService("s2", Reference.Service("s2", "cam1", "owletCam", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery cam", "owletCam")))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(ava))

        Robolectric.buildActivity(VideoMaximizedActivity::class.java, VideoMaximizedActivity.newIntent(GalbeLiaApp.instance, "CAM1", "c1")).setup()
        // The wait is on the decoder line only; the start event is then expected to be logged
        // already.
        waitOnMainLooper { embraceLines().any { it.contains("queued_video_codec_controller: handle_start_video") } }

        assertTrue(embraceLines().any { it.contains("start event StartStreamingCamera/") && it.contains("dsn: CAM1") })
        assertTrue(embraceLines().any { it.contains("queued_video_codec_controller: handle_start_video") && it.contains("instance=CAM1") })
    }
}
