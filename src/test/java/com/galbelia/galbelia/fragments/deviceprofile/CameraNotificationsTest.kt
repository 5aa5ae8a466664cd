/*
 * Checks camera notification settings and the profile's status light against a camera registered
 * in CameraNetwork. The tests read back that camera's received commands, notifications map, online
 * flag and LED state. Before each test, the camera is added, its credentials are logged in through
 * appState, and its device info is dispatched. After each test, streaming is stopped and the
 * camera removed. Two tests drive the screens in MainActivity; two drive
 * CameraNotificationsViewModel directly and read its uiState.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.app.AlertDialog
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.account.LocaleInfo
import app.camera.setup.CameraState
import app.camera.setup.EventType
import app.flow.state.NavigationEvent
import app.slider.LabeledSeekbar
import app.viewmodel.AlertType
import app.viewmodel.CameraNotificationState
import app.viewmodel.CameraNotificationsViewModel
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class CameraNotificationsTest {

    /**
     * Read on each access, so it is whatever store the app holds at that moment.
     */
    private val store get() = GalbeLiaApp.store
    private val camera = CameraNetwork.Device("CAM1", "NET-NOTIFY", "secret")

    /** The account has the camera CAM1, whose set-up stored its password. */
    @Before
    fun addCamera() {
        CameraNetwork.add(camera)
        store.state.core.appState.loginDevice("CAM1", "secret", "NET-NOTIFY", null)
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery", "owletCam2")))
    }

    @After
    fun tearDown() {
        // Streaming is stopped while the camera still exists in CameraNetwork, then the camera is
        // removed.
        store.dispatch(CameraAction.StopCameraStreaming("CAM1"))
        CameraNetwork.remove("NET-NOTIFY")
    }

    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(condition = condition)

    /**
     * Built from a blank Configuration; the temperature test expects Fahrenheit from it.
     */
    private fun viewModel() = CameraNotificationsViewModel("CAM1", store, LocaleInfo(Configuration()))

    /**
     * Null until the view model has reached its Loaded state.
     */
    private fun loaded(viewModel: CameraNotificationsViewModel) = viewModel.uiState().value as? CameraNotificationState.Loaded

    @Test
    fun notificationsShowTheCamerasSoundAlertAndTurnItOnOnTheCamera() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotifications("CAM1")))
        val toggle = activity.findViewById<SwitchCompat>(R.id.soundToggle)
        val sensitivity = activity.findViewById<LabeledSeekbar>(R.id.soundSeekBar)
        // Waits until the toggle is enabled, the camera has received GetNotification and the
        // seekbar shows 50; sound alerts start off.
        waitFor { toggle.isEnabled && "GetNotification" in camera.received && sensitivity.currentLowValue == 50f }
        assertFalse(toggle.isChecked)
        assertEquals(50f, sensitivity.currentLowValue)

        toggle.performClick()
        waitFor { toggle.isChecked }

        assertTrue(toggle.isChecked)
        // Turning the toggle on writes enabled=true under the sound event's key on the camera.
        assertEquals(true, camera.notifications[EventType.Sound.enumVal]?.get("enabled"))
    }

    @Test
    fun profilesStatusLightTurnedOffTurnsTheCamerasLightOff() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An update left the camera offline (unplugged); it is plugged in again before its profile opens.
        camera.online = false
        // Checking for updates while the camera is offline ends in CameraUpdateError.
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraSetupCheckUpdates("CAM1", false)))
        waitFor { store.state.appState.navigationState.fullScreen is NavigationEvent.CameraUpdateError }
        camera.online = true
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DeviceCameraProfile("cam1")))
        val light = activity.findViewById<SwitchCompat>(R.id.statusLightSwitch)
        // The profile opens with the light on once the camera answers.
        waitFor { light.isEnabled && light.isChecked }

        light.performClick()
        // Turning the light off asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !camera.ledOn }

        assertFalse(camera.ledOn)
        assertFalse(light.isChecked)

        // To Notifications and back: the profile holds a channel again, and a tap turns the light on.
        activity.findViewById<View>(R.id.notificationsRow).performClick()
        waitFor { activity.findViewById<SwitchCompat>(R.id.soundToggle)?.isEnabled == true }
        activity.onBackPressed()
        // Back from Notifications waits until the live camera is in ReconnectedState before the
        // light is read again.
        waitFor { store.state.cameraState.cameraServiceState.getLiveCamera("CAM1")?.state == CameraState.ReconnectedState }
        val lightAgain = activity.findViewById<SwitchCompat>(R.id.statusLightSwitch)
        assertFalse(lightAgain.isChecked)
        // Turning the light back on needs no confirmation dialog.
        lightAgain.performClick()
        waitFor { camera.ledOn }

        assertTrue(camera.ledOn)
    }

    @Test
    fun temperatureLimitsShowInFahrenheitAndReachTheCameraInCelsius() {
        val viewModel = viewModel()
        waitFor { loaded(viewModel)?.roomComfort != null }
        val comfort = loaded(viewModel)!!.roomComfort!!
        // The camera's 16-29 °C in the US locale.
        assertEquals(61, comfort.currentLowTemperature)
        assertEquals(84, comfort.currentHighTemperature)

        viewModel.updateAlertValue(AlertType.HighTemp, 86)
        waitFor { loaded(viewModel)?.roomComfort?.currentHighTemperature == 86 }

        // 86 °F converts exactly to 30 °C, which is what the camera stores as the threshold.
        assertEquals(30, camera.notifications[EventType.HighTemp.enumVal]?.get("threshold"))
    }

    @Test
    fun anOfflineCameraShowsNoConnectionAndTakesNoChange() {
        camera.online = false
        val viewModel = viewModel()
        // An offline camera takes the view model to NoInternet instead of Loaded.
        waitFor { viewModel.uiState().value == CameraNotificationState.NoInternet }
        assertEquals(CameraNotificationState.NoInternet, viewModel.uiState().value)

        // Without a connection, the change fails at once: UpdateFailed is set before the call
        // returns, and the camera never receives SetNotification.
        viewModel.setAlertEnabled(AlertType.Sound, true)

        assertEquals(CameraNotificationState.UpdateFailed, viewModel.uiState().value)
        assertFalse("SetNotification" in camera.received)
    }
}
