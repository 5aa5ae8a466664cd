/*
 * Pairs the fixed key "sock-setup-pairing-v3" with a new SockSetupPairingV3Fragment, through one
 * stateless object because no event data is needed.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPairingV3Fragment

internal object SockSetupPairingNavigation : (SockSetupPairingV3Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupPairingV3Fragment.Companion) =
        "sock-setup-pairing-v3" to navigate.newInstance()
}
