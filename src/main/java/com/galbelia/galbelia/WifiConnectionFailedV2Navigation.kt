package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.WifiConnectionFailedV2Fragment

/**
 * Takes Factory, not a Companion; its key differs from the v3 screen only by suffix.
 */
object WifiConnectionFailedV2Navigation :
    (WifiConnectionFailedV2Fragment.Factory) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: WifiConnectionFailedV2Fragment.Factory) =
        "wifi-connection-failed-v2" to navigate.newInstance()
}
