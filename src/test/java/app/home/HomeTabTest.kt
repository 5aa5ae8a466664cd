/*
 * Robolectric tests drive MainActivity's Home tab against a camera registered in CameraNetwork and
 * the app-wide store. Most tests start with homeWithAvasCamera, which seeds the store with a
 * logged-in camera, a monitoree, a service linking them and the camera's device info, then builds
 * the activity and waits until the hub reports streaming. The tests then act through views or
 * lifecycle calls and check the store, the status texts, or what the camera recorded (received
 * commands, resolutionLines, dasa, notifications). tearDown stops streaming for CAM1 and
 * unregisters the network after every test.
 */
package app.home

import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.camera.setup.CameraState
import app.databinding.HomeBinding
import app.flow.state.PictureInPictureState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.VideoMaximizedActivity
import com.galbelia.galbelia.fragments.home.HomeGlobalFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.GlobalVideoView
import com.galbelia.galbelia.ui.VideoSurface
import com.galbelia.galbelia.notifications.NotificationsAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import device.camera.CameraNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * A getter, so every use reads GalbeLiaApp.store at that moment rather than a reference
     * captured when the test object was built.
     */
    private val store get() = GalbeLiaApp.store
    /**
     * Its id and password must match the loginDevice call in homeWithAvasCamera; tests later read
     * what this device recorded, such as the command names in received.
     */
    private val camera = CameraNetwork.Device("CAM1", "NET-HOME", "secret")
    /**
     * Set only inside homeWithAvasCamera; a test that touches main before calling it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Streaming is stopped before the network is removed, and both run even when the test body
        // failed partway.
        store.dispatch(CameraAction.StopCameraStreaming("CAM1"))
        CameraNetwork.remove("NET-HOME")
    }

    /**
     * Only shortens waitOnMainLooper calls; what happens when the condition never becomes true is
     * up to that helper.
     */
    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(condition = condition)

    /** Ava's camera CAM1 (set up with its password) is on; the main screen opens on the Home tab. */
    private fun homeWithAvasCamera(): HomeBinding {
        CameraNetwork.add(camera)
        // The camera is registered on the line above before this login and before the activity is
        // built.
        store.state.core.appState.loginDevice("CAM1", "secret", "NET-HOME", null)
        val ava = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", ava))
        // Service s2 links device key cam1 to monitoree c1; the next line maps cam1 to dsn CAM1
        // and gives the name the hub later shows.
        store.dispatch(ServiceAction.DidUpdateService("s2", Reference.Service("s2", "cam1", "owletCam", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery cam", "owletCam")))
        // The monitoree is selected before the activity exists, so Home opens on her camera.
        store.dispatch(NavigationAction.MonitoreeNavigationAction(ava))
        // setup() takes the activity through create, start and resume, so the Home fragment's view
        // exists when it is looked up below.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.tab_container)
        // Guards the cast for the next line: if the container held nothing, this fails before the
        // !! would throw.
        assertTrue(home is HomeGlobalFragment)
        val binding = HomeBinding.bind(home!!.requireView())
        // Either text counts as streaming: connected while no surface has drawn video yet,
        // receiving_video_footage once it has, so the helper returns in both cases.
        val streaming = listOf(activity.getString(R.string.connected), activity.getString(R.string.receiving_video_footage))
        waitFor { binding.cameraControlHub.findViewById<TextView>(R.id.cameraStatusTextView).text in streaming }
        return binding
    }

    @Test
    fun mainScreenOpensOnTheHomeTabWithTheLiveCameraAndItsControlHub() {
        val home = homeWithAvasCamera()
        assertEquals(View.VISIBLE, home.cameraView.visibility)
        assertEquals(View.VISIBLE, home.cameraControlHub.visibility)
        assertEquals("Nursery cam", home.cameraControlHub.findViewById<TextView>(R.id.cameraName).text)
        // signed in, no video drawn yet (the tab has no surface): connected, not "no internet"
        assertEquals(home.root.context.getString(R.string.connected), home.cameraControlHub.findViewById<TextView>(R.id.cameraStatusTextView).text)
        // Opening Home alone is expected to have sent the start-stream command to the camera.
        assertTrue("P2PStartLiveVideoStream" in camera.received)
        // The comfort readings can appear after the status, so they are waited for on their own.
        waitFor { home.camRoomComfortReadings.root.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, home.camRoomComfortReadings.root.visibility)
    }

    @Test
    fun fullScreenFromTheCardShowsTheVideoAndBackOnHomeTheCardShowsItAgain() {
        val home = homeWithAvasCamera()
        // Throws NullPointerException if the store has no live camera for CAM1.
        val live = store.state.cameraState.cameraServiceState.getLiveCamera("CAM1")!!
        // The system hands the card its surface.
        val card = home.cameraView.findViewById<GlobalVideoView>(R.id.videoView)
        val cardTexture = SurfaceTexture(0)
        // Calls the texture listener by hand at 640 by 360, as the system would when the card is
        // laid out.
        card.onSurfaceTextureAvailable(cardTexture, 640, 360)
        waitFor { live.isDecodingInProgress }

        // As a phone does: Home pauses, the full screen starts, then Home stops.
        home.cameraView.findViewById<View>(R.id.maximize).performClick()
        // Runs the work the click posted to the main looper, including the start request read on
        // the line after next.
        shadowOf(Looper.getMainLooper()).idle()
        main.pause()
        // nextStartedActivity is the intent the maximize click started, so the full screen gets
        // the same extras as on a device.
        val video = Robolectric.buildActivity(VideoMaximizedActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        main.stop()
        // Once Home has stopped, the live camera is in ReconnectedState and no stop command went
        // out: switching to full screen keeps the stream open.
        assertEquals(CameraState.ReconnectedState, live.state)
        assertFalse("P2PStopLiveVideoStream" in camera.received)
        // The full screen gets its surface, then the stopped Home window's is destroyed: the video stays.
        val fullScreen = video.get().findViewById<VideoSurface>(R.id.videoSurface)
        // The surface is given a texture first because the next line reads surfaceTexture with !!.
        fullScreen.setSurfaceTexture(SurfaceTexture(0))
        fullScreen.onSurfaceTextureAvailable(fullScreen.surfaceTexture!!, 640, 360)
        waitFor { live.isDecodingInProgress }
        // The order matters here: the card's texture is destroyed only after the full screen
        // decodes, and decoding must continue.
        card.surfaceTextureListener!!.onSurfaceTextureDestroyed(cardTexture)
        assertTrue(live.isDecodingInProgress)

        // Back: the full screen pauses, Home starts again, then the full screen stops.
        video.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        video.pause()
        // Home restarts before the full screen is stopped and destroyed, the same order as the
        // forward path.
        main.restart().resume()
        video.stop().destroy()
        // Home draws again: the system hands the card a new surface.
        card.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        // Passing needs both a fresh decode on the card and the hub switching to
        // receiving_video_footage.
        val status = home.cameraControlHub.findViewById<TextView>(R.id.cameraStatusTextView)
        waitFor { live.isDecodingInProgress && status.text == main.get().getString(R.string.receiving_video_footage) }
        assertEquals(main.get().getString(R.string.receiving_video_footage), status.text)
    }

    @Test
    fun aCameraThatGoesOfflineWhileTheCardStreamsSaysSo() {
        val home = homeWithAvasCamera()
        // With the device offline mid-stream, two views change: the hub status shows
        // cannot_display_video and the card's state text shows camera_offline.
        camera.online = false
        val status = home.cameraControlHub.findViewById<TextView>(R.id.cameraStatusTextView)
        waitFor { status.text == main.get().getString(R.string.cannot_display_video) }
        assertEquals(main.get().getString(R.string.cannot_display_video), status.text)
        assertEquals(main.get().getString(R.string.camera_offline), home.cameraView.findViewById<TextView>(R.id.cameraStateText).text)
    }

    @Test
    fun pictureInPictureFromTheCameraCardIsReportedWhenItStartsAndEnds() {
        // The feature is declared before homeWithAvasCamera builds the activity.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val home = homeWithAvasCamera()
        val activity = home.root.context as MainActivity
        home.cameraView.findViewById<View>(R.id.buttonPictureInPicture).performClick()
        waitFor { activity.isInPictureInPictureMode }
        assertTrue(activity.isInPictureInPictureMode)

        // The system tells the activity when the window changes (Robolectric's host does not).
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        // The store's pictureInPictureState follows each callback, in both directions.
        assertEquals(PictureInPictureState.PictureInPicture, store.state.appState.navigationState.pictureInPictureState)
        activity.onPictureInPictureModeChanged(false, activity.resources.configuration)
        assertEquals(PictureInPictureState.NotPictureInPicture, store.state.appState.navigationState.pictureInPictureState)
    }

    @Test
    fun hubVideoQualityPickedFromItsMenuIsSetOnTheCamera() {
        val home = homeWithAvasCamera()
        home.cameraControlHub.findViewById<Button>(R.id.videoQualityState).performClick()
        // The latest popup is the one the quality button just opened; its click listener is
        // invoked directly with the low_def item.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.low_def))
        // Low definition is expected to reach the camera as 480 lines, with dasa turned off
        // through a SetDasa command.
        waitFor { camera.resolutionLines == 480 }
        assertEquals(480, camera.resolutionLines)
        assertTrue(!camera.dasa && "SetDasa" in camera.received)
    }

    @Test
    fun hubNotificationsSwitchTurnsTheCamerasAlertsOnOrSaysTheSystemHasThemOff() {
        val home = homeWithAvasCamera()
        val switch = home.cameraControlHub.findViewById<SwitchCompat>(R.id.notificationsOnSwitch)
        // With notifications disabled in the store, a tap on the switch must show the
        // notifications_turned_off dialog and send nothing to the camera.
        store.dispatch(NotificationsAction.SetEnabled(false))
        switch.performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(
            home.root.context.getString(R.string.notifications_turned_off),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title,
        )
        assertTrue(camera.notifications.isEmpty())

        store.dispatch(NotificationsAction.SetEnabled(true))
        // Reset to unchecked so the next click turns the switch on again.
        switch.isChecked = false
        switch.performClick()
        // Turning alerts on sends four notification entries to the camera; only entries 0 and 1
        // are checked as enabled.
        waitFor { camera.notifications.size == 4 }
        assertEquals(true, camera.notifications[1]?.get("enabled"))
        assertEquals(true, camera.notifications[0]?.get("enabled"))
    }
}
