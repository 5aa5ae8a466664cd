/*
 * Given the fragment's Companion, pairs a fixed tag with a fragment made from the stored event's
 * dsn; the event must be NavigationEvent.AssignChildToCamera or the cast throws
 * ClassCastException.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.AssignChildToCameraFragment

internal class AssignChildToCameraNavLambda(
    private val event: NavigationEvent,
) : (AssignChildToCameraFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: AssignChildToCameraFragment.Companion) =
        "assign-child-to-camera-fragment" to it.newInstance((event as NavigationEvent.AssignChildToCamera).dsn)
}
