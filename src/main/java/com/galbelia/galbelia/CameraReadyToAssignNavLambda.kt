/*
 * A stateless function object that, given the fragment's Companion, pairs a fixed tag with a fresh
 * fragment from newInstance, which takes no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyToAssignFragment

internal object CameraReadyToAssignNavLambda : (CameraReadyToAssignFragment.Companion) -> Pair<String, OwletFragment>  {
    override fun invoke(it: CameraReadyToAssignFragment.Companion) =
        "camera-ready-to-assign-fragment" to it.newInstance()
}
