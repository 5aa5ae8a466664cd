/*
 * Pairs a constant key with the fragment from the companion's no-argument newInstance, so every
 * call uses the same key and no inputs.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsSetupV3Fragment

internal object SockSetupLetsSetupV3Route : (SockSetupLetsSetupV3Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupLetsSetupV3Fragment.Companion) =
        "sock-setup-lets-set-up-v3" to navigate.newInstance()
}
