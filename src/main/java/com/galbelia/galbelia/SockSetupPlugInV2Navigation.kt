/*
 * Stateless function object pairing a fixed key with the fragment from the plug-in base v2
 * companion's create() method.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupPlugInBaseV2Fragment

object SockSetupPlugInV2Navigation :
    (SockSetupPlugInBaseV2Fragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: SockSetupPlugInBaseV2Fragment.Companion) =
        "sock-setup-plug-in-v2-fragment" to navigate.create()
}
