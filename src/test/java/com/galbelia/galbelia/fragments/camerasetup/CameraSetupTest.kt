/*
 * Walks the Cam and Cam 2 setup screens in MainActivity's full-screen container. It drives them
 * with store dispatches and clicks, and reads back the shown fragment and the navigation event.
 * One activity is built per test instance; shown() idles the main looper before each look, and
 * open and click chain one screen to the next through it. For the registration tests a
 * StandInServer is started before each test. A camera is also added to SetupCameras.inRange with
 * its known networks, and showTheCameraTheCode gives it the Wi-Fi through the screens and hands it
 * the QR bitmap. Afterwards streaming stops, in-range cameras leave CameraNetwork, the user signs
 * out, the server closes and the Firebase apps are deleted.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.Manifest
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EntryPoint
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import camera.featureflags.CameraRegistrationMode
import camera.setup.SetupCameras
import com.galbelia.cam.core.CameraAction
import device.camera.CameraNetwork
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraProfileFragment
import com.galbelia.galbelia.fragments.education.CameraPositioningFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.sleep.R
import org.junit.After
import org.junit.Before
import app.databinding.HomeBinding
import app.camera.setup.CameraState
import server.StandInServer
import testing.childOnTheAccount
import testing.signedInAsAtStart
import testing.firstChildsHome
import testing.waitOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class CameraSetupTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Each read of the current screen first runs the queued main-looper work, so a preceding
     * dispatch or click has taken effect; the !! fails the test when no full-screen page is shown.
     */
    private fun shown(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
    }

    private fun open(event: NavigationEvent): Fragment {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(event))
        return shown()
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /**
     * Returns whatever screen the click leads to, so steps chain as screen.click(a).click(b).
     */
    private fun Fragment.click(id: Int): Fragment {
        view(id).performClick()
        return shown()
    }

    private fun fullScreen() = GalbeLiaApp.store.state.appState.navigationState.fullScreen

    /**
     * Grants fine location and sets the WifiManager's connection info, so the app reads ssid as
     * the phone's current network.
     */
    private fun phoneOnWifi(ssid: String) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(activity.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    @Test
    fun cam2SetupGoesFromTheIntroThroughPairingModeToTheWifiItHandsTheCamera() {
        phoneOnWifi("Home")
        open(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)).view(R.id.camera2SelectionLayout).performClick()
        val intro = shown()
        assertTrue(intro is CameraV2SetupFirstFragment)
        // Picking Cam 2 records DeviceInfoRecordClip as the setup's device type.
        assertEquals(DeviceInfo.BaseDeviceType.DeviceInfoRecordClip, GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.deviceType)

        val pairing = intro.click(R.id.button)
        assertTrue(pairing is CameraSetupPairingFragment)
        // Both cameras share the pairing screen; its text tells which camera is being set up.
        assertEquals(activity.getString(R.string.camera_2_in_pairing), (pairing.view(R.id.turnOnCam) as TextView).text.toString())
        val howToScan = pairing.click(R.id.nextButton)
        assertTrue(howToScan is CameraSetupHowToScanFragment)
        // Back returns to the pairing screen (it used to move the flow on).
        activity.onBackPressed()
        assertTrue(shown() is CameraSetupPairingFragment)

        // From pairing, next leads to how-to-scan and its button leads to picking the Wi-Fi.
        val pickWifi = shown().click(R.id.nextButton).click(R.id.button)
        assertTrue(pickWifi is CameraSetupPickWifiFragment)
        // The phone's network, without the quotes Android puts around it.
        assertEquals("Home", (pickWifi.view(R.id.currentSSID) as TextInputLayoutView).text)
        (pickWifi.view(R.id.wifiPassword) as TextInputLayoutView).setText("secret12")
        // The next view is a layout holding an inner view with id button, and the click goes to
        // that inner view.
        pickWifi.view(R.id.nextButton).findViewById<View>(R.id.button).performClick()
        // The event carries the registration mode and the typed network and password.
        assertEquals(NavigationEvent.CameraSetupQRCode(CameraRegistrationMode.NEW_WIFI_NETWORK, "Home", "secret12"), fullScreen())
    }

    @Test
    fun cam1SetupGoesFromWhatItNeedsThroughPluggingInToPairingMode() {
        val first = open(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)).click(R.id.setupOneLayout)
        assertTrue(first is CameraSetupFirstFragment)
        val plugIn = first.click(R.id.next)
        assertTrue(plugIn is CameraSetupPluginFragment)
        val pairing = plugIn.click(R.id.nextBar)
        assertTrue(pairing is CameraSetupPairingFragment)
        // The Cam 1 pairing screen shows its own string.
        assertEquals(activity.getString(R.string.camera_in_pairing), (pairing.view(R.id.turnOnCam) as TextView).text.toString())
        // Back from pairing mode returns to plugging the Cam in (the Cam 2 returns to its intro).
        activity.onBackPressed()
        assertTrue(shown() is CameraSetupPluginFragment)
    }

    private lateinit var server: StandInServer

    @Before
    fun pointAtTheServer() {
        // Runs before each test, after the activity was already built at construction.
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun leaveRange() {
        // Stops the streaming a successful registration starts for CAM2000000042, so it does not
        // outlast the test.
        GalbeLiaApp.store.dispatch(CameraAction.StopCameraStreaming("CAM2000000042"))
        // onEach removes each in-range camera's network and clear then empties the list, so no
        // camera from one test is in range in the next.
        SetupCameras.inRange.onEach { CameraNetwork.remove(it.uid) }.clear()
        FirebaseAuth.getInstance().signOut()
        server.close()
        // The next test's app starts with an empty database.
        FirebaseApp.getApps(activity).forEach { it.delete() }
    }

    private fun waitFor(done: () -> Boolean) = waitOnMainLooper(condition = done)

    /** A signed-in user sets up a Cam 2 from the device picker: gives the camera the Wi-Fi and shows it the code. */
    private fun showTheCameraTheCode(password: String): Fragment {
        // Each entry pairs an SSID with the password the camera accepts for it; "Home;2" with
        // "pa:ss,1" is what registration uses, and Office is used by the Wi-Fi change test.
        SetupCameras.inRange += SetupCameras.Camera("CAM2000000042", "owletCam2", mapOf("Home;2" to "pa:ss,1", "Office" to "secret99"))
        open(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)).view(R.id.camera2SelectionLayout).performClick()
        // The intro button, pairing's next and how-to-scan's button follow the same path as the
        // first Cam 2 test.
        val pickWifi = shown().click(R.id.button).click(R.id.nextButton).click(R.id.button)
        assertTrue(pickWifi is CameraSetupPickWifiFragment)
        (pickWifi.view(R.id.currentSSID) as TextInputLayoutView).setText("Home;2")
        (pickWifi.view(R.id.wifiPassword) as TextInputLayoutView).setText(password)
        pickWifi.view(R.id.nextButton).findViewById<View>(R.id.button).performClick()
        val qrCode = shown()
        assertTrue(qrCode is CameraSetupQrCodeFragment)
        // The QR image is read off the ImageView and handed to the camera to read.
        SetupCameras.showCode(((qrCode.view(R.id.qrCode) as ImageView).drawable as BitmapDrawable).bitmap)
        // Returns the screen after the chime button, where registration runs.
        return qrCode.click(R.id.heardAChime)
    }

    @Test
    fun aCam2SetUpThroughItsScreensIsRegisteredNamedAndLinkedAndHomeShowsItsLiveVideo() {
        childOnTheAccount(signedInAsAtStart("cam@example.com"), "Ada")
        showTheCameraTheCode("pa:ss,1")
        // Registration involves the server and the camera, so the test waits until the naming
        // screen appears.
        waitFor { shown() is CameraSetupNameCameraFragment }
        val naming = shown()
        assertTrue(naming is CameraSetupNameCameraFragment)
        val nameInput = naming.view(R.id.nameInput) as EditText
        // A new camera is offered the name Cam 1 by default.
        assertEquals("Cam 1", nameInput.text.toString())
        nameInput.setText("Nursery")
        naming.view(R.id.saveButton).performClick()
        waitFor { shown() is CameraSetupWarningFragment }
        // single() fails if registration added no device or more than one.
        val camera = GalbeLiaApp.store.state.core.firebaseDatabase.devices.values.single()
        assertEquals("CAM2000000042" to "Nursery", camera.dsn to camera.name)

        // Next waits for the warnings to be read, then the camera is given to Ada.
        val warnings = shown()
        assertFalse(warnings.view(R.id.button).isEnabled)
        warnings.view(R.id.safetyCheckBox).performClick()
        val assign = warnings.click(R.id.button)
        assertTrue(assign is AssignChildToCameraFragment)
        val next = assign.view(R.id.nextButton)
        assertFalse(next.isEnabled)
        val list = assign.view(R.id.recyclerView) as RecyclerView
        // Measuring and laying out by hand makes the RecyclerView create its rows, so
        // getChildAt(0) returns the first child's row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        // Assigning the child leads to ClipsLoaded.
        assertEquals(NavigationEvent.ClipsLoaded, fullScreen())

        // The camera is set up; the setup's follow-up is mounting it, and Done ends the setup.
        val owlSet = shown()
        assertTrue(owlSet is OwlSetFragment)
        val mounting = owlSet.click(R.id.home)
        assertTrue(mounting is CameraPositioningFragment)
        mounting.view(R.id.primaryButton).performClick()
        assertEquals(NavigationEvent.ExitFlow, fullScreen())
        // Ending the setup clears the stored device type.
        assertNull(GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.deviceType)

        // Ada's Home shows her camera: its channel signs in with the password the setup stored, and the video is on.
        val home = HomeBinding.bind(activity.firstChildsHome())
        assertEquals(View.VISIBLE, home.cameraView.visibility)
        val live = { GalbeLiaApp.store.state.cameraState.cameraServiceState.getLiveCamera("CAM2000000042")?.state }
        // The live camera's state reaches ReconnectedState only after its channel signs in, so the
        // test waits for it.
        waitFor { live() == CameraState.ReconnectedState }
        assertEquals(CameraState.ReconnectedState, live())
    }

    @Test
    fun aCameraGivenTheWrongPasswordIsNotFoundAndRegistrationCanBeRetried() {
        signedInAsAtStart("cam@example.com")
        val registering = showTheCameraTheCode("wrong")
        // With the wrong password the camera never joins, and the screen shows its next navigation
        // and a not-found message.
        waitFor { registering.view(R.id.nextNavigation).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, registering.view(R.id.nextNavigation).visibility)
        assertEquals(activity.getString(R.string.camera_not_found_on_wifi), (registering.view(R.id.pleaseWaitWhilePairing) as TextView).text.toString())
        // The failed registration added no device.
        assertTrue(GalbeLiaApp.store.state.core.firebaseDatabase.devices.isEmpty())

        // Back goes to the Wi-Fi the camera is given, to type its password again.
        activity.onBackPressed()
        assertTrue(shown() is CameraSetupPickWifiFragment)
    }

    @Test
    fun aCameraMovedToAnotherWifiIsNotAddedAgainAndTheSetupEndsAtItsProfile() {
        signedInAsAtStart("cam@example.com")
        showTheCameraTheCode("pa:ss,1")
        waitFor { shown() is CameraSetupNameCameraFragment }
        // Every device with this DSN, so a second entry for the same camera would show up.
        fun added() = GalbeLiaApp.store.state.core.firebaseDatabase.devices.values.filter { it.dsn == "CAM2000000042" }
        val device = added().single()

        // From the camera's profile, the Wi-Fi button and then set up device lead straight to
        // pairing mode.
        val pairing = open(NavigationEvent.DeviceCameraProfile(device.id)).click(R.id.wifiButton).click(R.id.setupDeviceButton)
        assertTrue(pairing is CameraSetupPairingFragment)
        val pickWifi = pairing.click(R.id.nextButton).click(R.id.button)
        (pickWifi.view(R.id.currentSSID) as TextInputLayoutView).setText("Office")
        (pickWifi.view(R.id.wifiPassword) as TextInputLayoutView).setText("secret99")
        pickWifi.view(R.id.nextButton).findViewById<View>(R.id.button).performClick()
        SetupCameras.showCode(((shown().view(R.id.qrCode) as ImageView).drawable as BitmapDrawable).bitmap)
        shown().click(R.id.heardAChime)
        // For a camera already on the account the flow skips naming and ends at OwlSetFragment.
        waitFor { shown() is OwlSetFragment }

        assertTrue(shown() is OwlSetFragment)
        // Only the first device's id remains, so the camera was not added again.
        assertEquals(listOf(device.id), added().map { it.id })
        // Here Home on OwlSet goes to the camera's profile, where after a first setup it leads to
        // mounting.
        assertTrue(shown().click(R.id.home) is CameraProfileFragment)
    }
}
