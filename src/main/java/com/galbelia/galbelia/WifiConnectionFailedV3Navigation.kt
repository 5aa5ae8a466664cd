/*
 * Stateless function object mapping the v3 wifi connection failed fragment's companion to a fixed
 * string key paired with a new instance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.WifiConnectionFailedV3Fragment

object WifiConnectionFailedV3Navigation :
    (WifiConnectionFailedV3Fragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: WifiConnectionFailedV3Fragment.Companion) =
        "wifi-connection-failed-v3" to navigate.newInstance()
}
