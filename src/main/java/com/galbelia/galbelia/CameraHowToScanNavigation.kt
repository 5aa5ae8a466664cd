/*
 * Builds the string key and fragment pair for the camera setup how-to-scan screen from the
 * navigation event given at construction.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupHowToScanFragment

internal class CameraHowToScanNavigation internal constructor(
    private val event: NavigationEvent,
) : (CameraSetupHowToScanFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast throws ClassCastException unless the event is NavigationEvent.CameraSetupHowToScan;
     * that event's flow goes to newInstance.
     */
    override fun invoke(navigate: CameraSetupHowToScanFragment.Companion) =
        "camera-setup-how-to-scan-fragment" to navigate.newInstance((event as NavigationEvent.CameraSetupHowToScan).flow)
}
