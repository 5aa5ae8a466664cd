/*
 * Tests the live stream of camera CAM1 through CameraStreamViewModel and VideoMaximizedActivity.
 * The camera's received list records the commands it got, and its online flag can take it off the
 * network. Each test first calls selectChildWithCamera, which puts CAM1 on CameraNetwork, logs the
 * app in, fills the store with a child, a service and a device, and selects the child. The
 * assertions then read the view model's uiState, the store's LiveCamera for CAM1 and the commands
 * the camera received. tearDown stops the stream and removes NET1.
 */
package video

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import app.camera.setup.CameraState
import app.camera.setup.LiveCamera
import app.home.CameraStreamViewModel
import app.ui.ConnectionState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.VideoMaximizedActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import device.camera.CameraNetwork
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {

    private val store get() = GalbeLiaApp.store
    /**
     * JUnit makes a new instance for each test method, so every test gets its own Device object.
     */
    private val camera = CameraNetwork.Device("CAM1", "NET1", "secret")

    @After
    fun tearDown() {
        store.dispatch(com.galbelia.cam.core.CameraAction.StopCameraStreaming("CAM1"))
        CameraNetwork.remove("NET1")
    }

    /** The selected child has a camera service on the camera CAM1 whose set-up stored its password. */
    private fun selectChildWithCamera(password: String = "secret"): CameraStreamViewModel {
        CameraNetwork.add(camera)
        // The stored password defaults to the one the device was added with.
        store.state.core.appState.loginDevice("CAM1", password, "NET1", null)
        val ava = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", ava))
        store.dispatch(ServiceAction.DidUpdateService("s2", Reference.Service("s2", "cam1", "owletCam", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery cam", "owletCam")))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(ava))
        // Kodein picks CameraStreamViewModel from the function's return type.
        return GalbeLiaApp.instance.di.direct.instance()
    }

    /**
     * Uses a zero step, so each round runs only work already due and never moves the looper clock
     * on.
     */
    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(condition = condition)

    /**
     * The !! makes a missing LiveCamera fail with a NullPointerException.
     */
    private val liveCamera: LiveCamera get() = store.state.cameraState.cameraServiceState.getLiveCamera("CAM1")!!

    @Test
    fun homeCardStreamsTheSelectedChildsCameraUntilItStops() {
        val viewModel = selectChildWithCamera()
        // A 640×360 surface is given before observing starts.
        viewModel.updateSurface(SurfaceTextureProperties(WeakReference(SurfaceTexture(0)), 640, 360))
        viewModel.startObserving()

        waitFor { viewModel.uiState.value.cameraStreamLoadingState == ConnectionState.Connected }
        // This repeats the wait's condition; a wait that runs out throws before this point.
        assertEquals(ConnectionState.Connected, viewModel.uiState.value.cameraStreamLoadingState)
        // containsAll checks only that both commands arrived, not their order.
        assertTrue(camera.received.containsAll(listOf("GetDeviceInfo", "P2PStartLiveVideoStream")))
        waitFor { viewModel.uiState.value.temperature != null }
        assertEquals(22, viewModel.uiState.value.temperature?.tempCelsius)

        viewModel.stopObserving()
        // Both conditions are needed: the stop command can arrive before decoding has ended.
        waitFor { !liveCamera.isDecodingInProgress && "P2PStopLiveVideoStream" in camera.received }
        assertTrue("P2PStopLiveVideoStream" in camera.received)
        assertFalse(liveCamera.isDecodingInProgress)
        assertEquals(CameraState.Idle, liveCamera.state)
    }

    @Test
    fun aCameraRemovedFromTheAccountLeavesTheLiveCameras() {
        selectChildWithCamera()
        // The assertion comes straight after dispatch, without running the looper, so the removal
        // must already be in the state when dispatch returns.
        store.dispatch(com.galbelia.cam.core.CameraAction.RemoveCamera("CAM1"))
        assertNull(store.state.cameraState.cameraServiceState.getLiveCamera("CAM1"))
    }

    @Test
    fun cameraThatIsOfflineOrNeedsPairingAgainSaysSo() {
        val viewModel = selectChildWithCamera()
        // The camera goes offline before observing starts, so the first outcome is DeviceOffline.
        camera.online = false
        viewModel.startObserving()
        waitFor { viewModel.uiState.value.cameraStreamLoadingState == ConnectionState.DeviceOffline }
        assertEquals(ConnectionState.DeviceOffline, viewModel.uiState.value.cameraStreamLoadingState)

        viewModel.stopObserving()
        // Observing stops, then clear empties the stored login, so the next start finds no
        // password and reports RePairRequired.
        store.state.core.appState.clear()
        viewModel.startObserving()
        waitFor { viewModel.uiState.value.cameraStreamLoadingState == ConnectionState.RePairRequired }
        assertEquals(ConnectionState.RePairRequired, viewModel.uiState.value.cameraStreamLoadingState)
    }

    @Test
    fun maximizingTheVideoOpensItFullScreenAndBackReturnsToTheMainScreen() {
        selectChildWithCamera()
        // A plain Activity stands for the home screen; once it is set up, the store counts the app
        // as in the foreground.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(store.state.core.coreAppState.isAppInForeground)

        store.dispatch(NavigationAction.ShowFullScreenVideo(true, "CAM1"))
        // Running the looper lets the navigation start the video activity from the foreground
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(VideoMaximizedActivity::class.java.name, opened.component?.className)

        val video = Robolectric.buildActivity(VideoMaximizedActivity::class.java, opened).setup().get()
        waitFor { "P2PStartLiveVideoStream" in camera.received }
        // Once the start command is sent, the LiveCamera is in ReconnectedState.
        assertEquals(CameraState.ReconnectedState, liveCamera.state)

        video.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back starts MainActivity from the video activity and finishes the video activity.
        assertEquals(MainActivity::class.java.name, shadowOf(video).nextStartedActivity.component?.className)
        assertTrue(video.isFinishing)
    }

    @Test
    fun theFullScreenVideoStopsItsStreamEachTimeItGoesToTheBackground() {
        selectChildWithCamera()
        val video = Robolectric.buildActivity(VideoMaximizedActivity::class.java, VideoMaximizedActivity.newIntent(GalbeLiaApp.instance, "CAM1", "c1")).setup()
        // Counts stop commands, one for each time the video went to the background.
        fun stops() = camera.received.count { it == "P2PStopLiveVideoStream" }
        waitFor { "P2PStartLiveVideoStream" in camera.received }

        // the user leaves the video, comes back to it, and leaves again
        video.pause().stop()
        waitFor { stops() == 1 }
        // Coming back needs a second start command before the second background stop can be
        // counted.
        video.restart().start().resume()
        waitFor { camera.received.count { it == "P2PStartLiveVideoStream" } > 1 }
        video.pause().stop()
        waitFor { stops() == 2 }
        // This repeats the wait; the count must also not have gone past 2.
        assertEquals(2, stops())
    }
}
