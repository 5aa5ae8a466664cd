/*
 * Stateless function object pairing a fixed key with the v2 lets-set-up fragment, obtained through
 * the companion's create() rather than newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsSetupV2Fragment

object SockSetupLetsSetupV2Navigation :
    (SockSetupLetsSetupV2Fragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: SockSetupLetsSetupV2Fragment.Companion) =
        "sock-setup-lets-set-up-v2" to navigate.create()
}
