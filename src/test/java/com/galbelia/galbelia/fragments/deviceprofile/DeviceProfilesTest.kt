package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics2.EntryPoint
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import camera.featureflags.CameraRegistrationMode
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceProfilesTest {

    private val store get() = GalbeLiaApp.store
    private fun show(event: NavigationEvent) = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        store.dispatch(NavigationAction.ShowFullScreen(event))
    }

    private fun addDevice(id: String, dsn: String, type: String) =
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(id, Reference.Device(id = id, dsn = dsn, name = "Nursery", type = type)))

    @Test
    fun cameraWifiSetsTheCameraUpOnANewNetworkAndReturnsToItsProfile() {
        addDevice("cam1", "CAM1", "owletCam2")
        val activity = show(NavigationEvent.CameraWifiManagement("cam1"))

        activity.findViewById<View>(R.id.setupDeviceButton).performClick()

        val navigation = store.state.appState.navigationState
        assertEquals(NavigationEvent.CameraSetupPairing(CameraRegistrationMode.NEW_WIFI_NETWORK), navigation.fullScreen)
        assertEquals(DeviceInfo.BaseDeviceType.DeviceInfoRecordClip, navigation.deviceSetupState.deviceType)
        assertEquals(
            NavigationAction.ShowFullScreen(NavigationEvent.DeviceCameraProfile("cam1")),
            navigation.deviceSetupState.owlSetNextAction
        )
    }

    @Test
    fun theSensitivityLinkOpensItsHelpPageAndNextClosesIt() {
        val activity = show(NavigationEvent.AlertsDisabled)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is ChangeSensitivityInfoFragment)

        activity.findViewById<View>(R.id.nextLayout).performClick()

        assertTrue(store.state.appState.navigationState.fullScreen is NavigationEvent.IdleState)
    }

    @Test
    fun sockProfileShowsTheSockAndItsWifiRowSetsTheBaseUpAgainThenReturns() {
        addDevice("sock1", "SOCK1", "smartSock3")
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3")))
        val activity = show(NavigationEvent.DeviceSockProfile("sock1", "s1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SOCK1", activity.findViewById<TextView>(R.id.sockDsn).text.toString())
        assertEquals("Smart Sock", activity.findViewById<TextView>(R.id.pageTitle).text.toString())

        activity.findViewById<View>(R.id.sockWifiLayout).performClick()

        val navigation = store.state.appState.navigationState
        assertEquals(NavigationEvent.ProfileEdit, navigation.fullScreen)
        assertEquals(
            NavigationAction.ShowFullScreen(NavigationEvent.DeviceSockProfile("sock1", "s1")),
            navigation.deviceSetupState.owlSetNextAction
        )
    }

    @Test
    fun thePickersLearnMoreExplainsTheDevicesAndContinueClosesIt() {
        val activity = show(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB))
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.learnMoreBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is WhatDeviceDoIHaveFragment)

        activity.findViewById<View>(R.id.continueButton).performClick()
        assertTrue(store.state.appState.navigationState.fullScreen is NavigationEvent.IdleState)
    }
}
