/*
 * Stateless function object mapping the v3 education placement companion to a fixed string key
 * paired with a new instance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationPlacement

object SockV3SetupEducationPlacementNavigation :
    (SockV3SetupEducationPlacement.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: SockV3SetupEducationPlacement.Companion) =
        "sock-v3-setup-education-placement" to navigate.newInstance()
}
