/*
 * Maps the shared sock setup access point fragment's Companion to a fixed select-access-point tag
 * and a new fragment built without arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectBaseAccessPointFragment

internal object SockSetupSelectBaseAccessPointNavLambda : (SockSetupSelectBaseAccessPointFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: SockSetupSelectBaseAccessPointFragment.Companion) =
        "select-sock-access-point" to it.newInstance()
}
