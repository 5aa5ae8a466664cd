/*
 * Pairs the fixed key "lets-connect-the-base" with a new
 * SockSetupLetsConnectTheBaseStationV3Fragment, through one stateless object because newInstance
 * takes no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsConnectTheBaseStationV3Fragment

internal object LetsConnectBaseNavigation : (SockSetupLetsConnectTheBaseStationV3Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupLetsConnectTheBaseStationV3Fragment.Companion) = "lets-connect-the-base" to navigate.newInstance()
}
