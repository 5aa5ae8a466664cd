/*
 * Pairs a constant key with the fragment that the companion's no-argument newInstance returns, so
 * no navigation data reaches it.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraV2SetupFirstFragment

internal object CameraV2SetupFirstRoute : (CameraV2SetupFirstFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: CameraV2SetupFirstFragment.Companion) =
        "camera-2-setup-first-fragment" to navigate.newInstance()
}
