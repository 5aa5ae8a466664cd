/*
 * Runs the camera firmware update screens against a CameraNetwork.Device, CAM1 on network
 * NET-UPDATE, whose offered version, free memory and online flag the tests change. Before each
 * test the device is added, its login is stored through loginDevice and a Reference.Device named
 * Nursery is put in the store. After each test streaming stops and the device is removed. show
 * builds MainActivity and dispatches a full-screen event; waitFor then pumps the main looper until
 * the navigation event reaches the expected result, and camera.version shows what was installed.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.flow.state.NavigationEvent
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.sleep.R
import device.camera.CameraNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class CameraUpdateTest {

    private val store get() = GalbeLiaApp.store
    /**
     * A getter, so each use reads the current full-screen event.
     */
    private val navigation get() = store.state.appState.navigationState.fullScreen
    /**
     * A new device per test instance; the asserts show it starts at version 1.0.0 and is offered
     * 2.0.0.
     */
    private val camera = CameraNetwork.Device("CAM1", "NET-UPDATE", "secret").apply { offeredVersion = "2.0.0" }

    /** The account has the camera CAM1, whose set-up stored its password; its update service offers 2.0.0. */
    @Before
    fun addCamera() {
        CameraNetwork.add(camera)
        // loginDevice is called on the state directly instead of through a dispatch.
        store.state.core.appState.loginDevice("CAM1", "secret", "NET-UPDATE", null)
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery", "owletCam2")))
    }

    @After
    fun tearDown() {
        store.dispatch(CameraAction.StopCameraStreaming("CAM1"))
        CameraNetwork.remove("NET-UPDATE")
    }

    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(condition = condition)

    /**
     * The event is dispatched after setup, so the running activity reacts to it as a change.
     */
    private fun show(event: NavigationEvent) = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        store.dispatch(NavigationAction.ShowFullScreen(event))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun readyForUpdateInstallsTheNewFirmwareAndLeavesWhenDone() {
        val activity = show(NavigationEvent.CameraReadyForUpdate("CAM1"))

        activity.findViewById<View>(R.id.nextButton).performClick()
        waitFor { navigation == NavigationEvent.ExitFlow }

        assertEquals(NavigationEvent.ExitFlow, navigation)
        // version changes only when an install succeeds.
        assertEquals("2.0.0", camera.version)

        // A second update waits for its own result, not the first one's.
        camera.offeredVersion = "3.0.0"
        // With 10 MB free the second install fails with RanOutOfMemory.
        camera.freeMemoryMb = 10
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraReadyForUpdate("CAM1")))
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.nextButton).performClick()
        waitFor { navigation is NavigationEvent.CameraUpdateError }
        // The first argument is false here and true after CameraSetupCheckUpdates with true, so it
        // follows the flag the flow was entered with.
        assertEquals(NavigationEvent.CameraUpdateError(false, UpdateError.RanOutOfMemory, "CAM1"), navigation)
    }

    @Test
    fun anUpdateThatDoesNotFitShowsItsErrorAndTryAgainInstallsIt() {
        camera.freeMemoryMb = 10
        val activity = show(NavigationEvent.CameraSetupCheckUpdates("CAM1", true))
        waitFor { navigation is NavigationEvent.CameraUpdateError }
        assertEquals(NavigationEvent.CameraUpdateError(true, UpdateError.RanOutOfMemory, "CAM1"), navigation)
        // RanOutOfMemory shows the code OC-OTAM on the error screen.
        assertEquals("Error code: OC-OTAM", activity.findViewById<TextView>(R.id.errorNumberText).text.toString())
        assertEquals("1.0.0", camera.version)

        // With 64 MB free the retried install succeeds.
        camera.freeMemoryMb = 64
        activity.findViewById<View>(R.id.updateButton).performClick()
        // Entered with true, a successful install goes on to CameraSetupWarnings instead of
        // ExitFlow.
        waitFor { navigation == NavigationEvent.CameraSetupWarnings("CAM1") }

        assertEquals(NavigationEvent.CameraSetupWarnings("CAM1"), navigation)
        assertEquals("2.0.0", camera.version)
    }

    @Test
    fun aCameraThatCantBeReachedEndsTheUpdateWithAnUnknownErrorAndTryAgainInstallsItOnceItAnswers() {
        // An offline camera ends the update with UpdateError.Unknown rather than a memory error.
        camera.online = false
        val activity = show(NavigationEvent.CameraSetupCheckUpdates("CAM1", false))
        waitFor { navigation is NavigationEvent.CameraUpdateError }

        assertEquals(NavigationEvent.CameraUpdateError(false, UpdateError.Unknown, "CAM1"), navigation)

        // still silent: the error again; plugged in again: installed, the update's screens close
        activity.findViewById<View>(R.id.updateButton).performClick()
        waitFor { navigation is NavigationEvent.CameraUpdateError }
        // The camera answers again only before the second try.
        camera.online = true
        activity.findViewById<View>(R.id.updateButton).performClick()
        waitFor { navigation == NavigationEvent.ExitFlow }
        assertEquals("2.0.0", camera.version)
        // After ExitFlow no full-screen fragment remains, the error screen included.
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.full_screen_container))
    }

    @Test
    fun anUpdateTheCameraStopsAnsweringShowsItsErrorAndTryAgainInstallsIt() {
        // A first update opens the camera's channel; the camera stops answering before the next one.
        val activity = show(NavigationEvent.CameraSetupCheckUpdates("CAM1", false))
        // The first check installs 2.0.0 and exits; then 3.0.0 is offered and the camera goes
        // offline.
        waitFor { navigation == NavigationEvent.ExitFlow }
        camera.offeredVersion = "3.0.0"
        camera.online = false
        // Dispatched to the same activity, which shows the second check.
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraSetupCheckUpdates("CAM1", false)))
        waitFor { navigation is NavigationEvent.CameraUpdateError }
        assertEquals(NavigationEvent.CameraUpdateError(false, UpdateError.Unknown, "CAM1"), navigation)

        // installed on the second try, the update's screens close, the error among them
        camera.online = true
        activity.findViewById<View>(R.id.updateButton).performClick()
        waitFor { navigation == NavigationEvent.ExitFlow }
        // The second try installs the newly offered 3.0.0.
        assertEquals("3.0.0", camera.version)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.full_screen_container))
    }
}
