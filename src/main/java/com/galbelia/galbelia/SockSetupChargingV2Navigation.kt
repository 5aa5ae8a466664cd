/*
 * Stateless function object mapping the charging v2 setup fragment's companion to a fixed string
 * key paired with a new instance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupChargingV2Fragment

object SockSetupChargingV2Navigation :
    (SockSetupChargingV2Fragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: SockSetupChargingV2Fragment.Companion) =
        "sock-setup-charging-v2-fragment" to navigate.newInstance()
}
