package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupSelectBaseAccessPointFragment

internal object DreamSockSetupSelectBaseAccessPointNavLambda : (DreamSockSetupSelectBaseAccessPointFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Distinct from the sock-setup variant: uses the DreamSock fragment's Companion and its own
     * tag.
     */
    override fun invoke(it: DreamSockSetupSelectBaseAccessPointFragment.Companion) =
        "DreamSockSetupSelectBaseAccessPointFragment" to it.newInstance()
}
