/*
 * Stateless function object pairing a fixed string key with the fragment built from the given
 * camera-setup-first args.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupFirstFragment

object CameraSetupFirstNavigation :
    (CameraSetupFirstFragment.CameraSetupFirstArgs) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: CameraSetupFirstFragment.CameraSetupFirstArgs) =
        "camera-setup-first-fragment" to navigate.build()
}
