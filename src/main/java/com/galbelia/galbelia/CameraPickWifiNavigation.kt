/*
 * Builds the string key and fragment pair for the camera setup Wi-Fi picking screen from the
 * navigation event given at construction.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPickWifiFragment

internal class CameraPickWifiNavigation internal constructor(
    private val event: NavigationEvent,
) : (CameraSetupPickWifiFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast throws ClassCastException unless the event is NavigationEvent.CameraSetupPickWifi;
     * that event's flow is handed to newInstance.
     */
    override fun invoke(navigate: CameraSetupPickWifiFragment.Companion) =
        "camera-pick-wifi-fragment" to navigate.newInstance((event as NavigationEvent.CameraSetupPickWifi).flow)
}
