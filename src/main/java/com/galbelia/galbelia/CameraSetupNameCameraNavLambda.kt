/*
 * Singleton mapper from the fragment's Companion to a pair of its fixed tag string and a new
 * fragment built by newInstance without arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupNameCameraFragment

internal object CameraSetupNameCameraNavLambda : (CameraSetupNameCameraFragment.Companion) -> Pair<String, OwletFragment>  {
    override fun invoke(it: CameraSetupNameCameraFragment.Companion) =
        "camera-setup-name-camera-fragment" to it.newInstance()
}
