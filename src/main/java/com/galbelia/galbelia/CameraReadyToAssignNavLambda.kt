package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyToAssignFragment

private object CameraReadyToAssignNavLambda : (CameraReadyToAssignFragment.CameraReadyToAssignFactory) -> Pair<String, OwletFragment>  {
    /**
     * A singleton because no event data is needed; each call returns a new fragment.
     */
    override fun invoke(it: CameraReadyToAssignFragment.CameraReadyToAssignFactory) =
        "camera-ready-to-assign-fragment" to it.newInstance()
}
