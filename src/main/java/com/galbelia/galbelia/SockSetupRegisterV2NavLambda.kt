/*
 * Takes the register fragment's Factory rather than a Companion and pairs a fixed tag with the
 * fragment its newInstance makes.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupRegisterV2Fragment

internal object SockSetupRegisterV2NavLambda : (SockSetupRegisterV2Fragment.Factory) -> Pair<String, OwletFragment> {
    override fun invoke(it: SockSetupRegisterV2Fragment.Factory) =
        "sock-setup-register-v2" to it.newInstance()
}
