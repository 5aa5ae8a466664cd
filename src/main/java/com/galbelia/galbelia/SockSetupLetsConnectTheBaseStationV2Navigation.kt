/*
 * A singleton with no event input that maps to a SockSetupLetsConnectTheBaseStationV2Fragment
 * under a fixed key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsConnectTheBaseStationV2Fragment

internal object SockSetupLetsConnectTheBaseStationV2Navigation :
  (SockSetupLetsConnectTheBaseStationV2Fragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * This companion builds the fragment through create() rather than newInstance(), so a change
     * to either factory must follow its own name.
     */
    override fun invoke(navigate: SockSetupLetsConnectTheBaseStationV2Fragment.Companion) =
      "lets-connect-the-base-v2" to navigate.create()
}
