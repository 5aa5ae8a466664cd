/*
 * Maps a CameraReadyForUpdate event to a string key paired with a CameraReadyForUpdateFragment
 * built by the companion from the event's dsn.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyForUpdateFragment

internal class CameraReadyForUpdateNavigation(private val event: NavigationEvent) :
    ((CameraReadyForUpdateFragment.Companion)) -> Pair<String, OwletFragment> {

    /**
     * This must only be invoked for a CameraReadyForUpdate event, because any other subtype throws
     * ClassCastException.
     */
    override fun invoke(navigate: CameraReadyForUpdateFragment.Companion) =
        "camera-ready-for-update-fragment" to navigate.newInstance(
            dsn = (event as NavigationEvent.CameraReadyForUpdate).dsn
        )
}
