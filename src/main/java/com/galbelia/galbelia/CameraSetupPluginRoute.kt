/*
 * Turns camera setup plugin nav args into a pair of a constant key and the fragment the args
 * create.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPluginFragment

internal object CameraSetupPluginRoute : (CameraSetupPluginFragment.CameraSetupPluginNavArgs) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: CameraSetupPluginFragment.CameraSetupPluginNavArgs) =
        "camera-setup-plugin-fragment" to navigate.createFragment()
}
