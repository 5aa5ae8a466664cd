package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupSelectBaseAccessPointFragment

private object DreamSockSetupSelectBaseAccessPointNavLambda : (DreamSockSetupSelectBaseAccessPointFragment.Factory2) -> Pair<String, OwletFragment> {
    /**
     * Distinct from the sock-setup variant: uses the DreamSock fragment's Factory2 and its own
     * tag.
     */
    override fun invoke(it: DreamSockSetupSelectBaseAccessPointFragment.Factory2) =
        "DreamSockSetupSelectBaseAccessPointFragment" to it.newInstance()
}
