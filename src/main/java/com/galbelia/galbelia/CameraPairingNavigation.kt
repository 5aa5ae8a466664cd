/*
 * Builds the string key and fragment pair for the camera setup pairing screen from the navigation
 * event given at construction.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPairingFragment

internal class CameraPairingNavigation internal constructor(
    private val event: NavigationEvent,
) : (CameraSetupPairingFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast throws ClassCastException unless the event is NavigationEvent.CameraSetupPairing;
     * that event's flow is handed to newInstance.
     */
    override fun invoke(navigate: CameraSetupPairingFragment.Companion) =
        "camera-setup-pairing-fragment" to navigate.newInstance((event as NavigationEvent.CameraSetupPairing).flow)
}
