package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.WifiConnectionFailedV2Fragment

/**
 * Takes Factory2, not a Companion; its key differs from the v3 screen only by suffix.
 */
object WifiConnectionFailedV2Navigation :
    (WifiConnectionFailedV2Fragment.Factory2) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: WifiConnectionFailedV2Fragment.Factory2) =
        "wifi-connection-failed-v2" to navigate.newInstance()
}
