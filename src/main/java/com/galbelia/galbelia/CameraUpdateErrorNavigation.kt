/*
 * Pairs a fixed key with a CameraUpdateErrorFragment built from a CameraUpdateError event's dsn,
 * error and fromSetup fields.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraUpdateErrorFragment

internal class CameraUpdateErrorNavigation(private val event: NavigationEvent) :
    ((CameraUpdateErrorFragment.Companion)) -> Pair<String, OwletFragment> {

    /**
     * After the one cast, event is a private val, so Kotlin smart-casts it and error and fromSetup
     * read without another cast.
     */
    override fun invoke(navigate: CameraUpdateErrorFragment.Companion) =
        "camera-update-error-fragment" to navigate.newInstance(
            dsn = (event as NavigationEvent.CameraUpdateError).dsn,
            errorNumber = event.error,
            fromSetup = event.fromSetup,
        )
}
