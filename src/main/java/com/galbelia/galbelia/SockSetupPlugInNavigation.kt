/*
 * Pairs the fixed key "sock-setup-plug-in-base-v3" with a new SockSetupPlugInBaseV3Fragment,
 * through one stateless object because no event data is needed.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPlugInBaseV3Fragment

internal object SockSetupPlugInNavigation : (SockSetupPlugInBaseV3Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupPlugInBaseV3Fragment.Companion) = "sock-setup-plug-in-base-v3" to navigate.newInstance()
}
