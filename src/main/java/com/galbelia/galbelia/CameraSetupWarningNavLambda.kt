/*
 * Turns a stored NavigationEvent into the camera setup warning fragment plus its tag, passing the
 * event's dsn; an event that is not CameraSetupWarnings makes the cast throw.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWarningFragment

internal class CameraSetupWarningNavLambda(
    private val event: NavigationEvent,
) : (CameraSetupWarningFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: CameraSetupWarningFragment.Companion) =
        "camera-setup-warning-fragment" to it.newInstance(
            (event as NavigationEvent.CameraSetupWarnings).dsn
        )
}
