/*
 * Singleton that pairs the skip-Wi-Fi-setup tag with a fragment made by the Companion's
 * newInstance, which takes no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SkipWifiSetupV2Fragment

internal object SkipWifiSetupV2NavLambda : (SkipWifiSetupV2Fragment.Companion) -> Pair<String, OwletFragment>  {
    override fun invoke(it: SkipWifiSetupV2Fragment.Companion) =
        "skip-wifi-setup-v2-fragment" to it.newInstance()
}
