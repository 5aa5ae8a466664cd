/*
 * Maps an OwlSetFragment companion scope to the fixed key "owl-set-fragment" and a fragment built
 * by newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment
import app.setup.SetupMode

object OwlSetRoute : (OwlSetFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(scope: OwlSetFragment.Companion): Pair<String, OwletFragment> {
        // The setup mode is always CameraInstallation, so this route never starts another mode.
        return "owl-set-fragment" to scope.newInstance(SetupMode.CameraInstallation)
    }
}
