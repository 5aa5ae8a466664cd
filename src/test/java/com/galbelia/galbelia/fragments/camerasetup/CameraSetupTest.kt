package com.galbelia.galbelia.fragments.camerasetup

import android.Manifest
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.EntryPoint
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import camera.featureflags.CameraRegistrationMode
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class CameraSetupTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun shown(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
    }

    private fun open(event: NavigationEvent): Fragment {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(event))
        return shown()
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    private fun Fragment.click(id: Int): Fragment {
        view(id).performClick()
        return shown()
    }

    private fun fullScreen() = GalbeLiaApp.store.state.appState.navigationState.fullScreen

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
        assertEquals(DeviceInfo.BaseDeviceType.DeviceInfoRecordClip, GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.deviceType)

        val pairing = intro.click(R.id.button)
        assertTrue(pairing is CameraSetupPairingFragment)
        assertEquals(activity.getString(R.string.camera_2_in_pairing), (pairing.view(R.id.turnOnCam) as android.widget.TextView).text.toString())
        val howToScan = pairing.click(R.id.nextButton)
        assertTrue(howToScan is CameraSetupHowToScanFragment)
        // Back returns to the pairing screen (it used to move the flow on).
        activity.onBackPressed()
        assertTrue(shown() is CameraSetupPairingFragment)

        val pickWifi = shown().click(R.id.nextButton).click(R.id.button)
        assertTrue(pickWifi is CameraSetupPickWifiFragment)
        // The phone's network, without the quotes Android puts around it.
        assertEquals("Home", (pickWifi.view(R.id.currentSSID) as TextInputLayoutView).text)
        (pickWifi.view(R.id.wifiPassword) as TextInputLayoutView).setText("secret12")
        pickWifi.view(R.id.nextButton).findViewById<View>(R.id.button).performClick()
        assertEquals(NavigationEvent.CameraSetupQRCode(CameraRegistrationMode.NEW_WIFI_NETWORK, "Home", "secret12"), fullScreen())
    }
}
