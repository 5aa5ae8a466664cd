/*
 * Builds the camera update check screen, pairing a fixed key with a
 * CameraSetupCheckUpdatesFragment made from the CameraSetupCheckUpdates event's dsn and fromSetup
 * flag.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupCheckUpdatesFragment

internal class CameraSetupCheckUpdatesNavigation(private val event: NavigationEvent) :
    ((CameraSetupCheckUpdatesFragment.Companion)) -> Pair<String, OwletFragment> {

    /**
     * Both arguments come from the same event, so a single wrong subtype throws ClassCastException
     * at the first cast, before any fragment is made.
     */
    override fun invoke(navigate: CameraSetupCheckUpdatesFragment.Companion) =
        "camera-setup-check-updates-fragment" to navigate.newInstance(
            dsn = (event as NavigationEvent.CameraSetupCheckUpdates).dsn,
            fromSetup = (event as NavigationEvent.CameraSetupCheckUpdates).fromSetup,
        )
}
