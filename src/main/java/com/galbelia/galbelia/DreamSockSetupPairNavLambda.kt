/*
 * Stateless singleton turning the pair fragment's Companion into a fixed tag and a fresh fragment
 * built without arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupPairFragment

internal object DreamSockSetupPairNavLambda : (DreamSockSetupPairFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: DreamSockSetupPairFragment.Companion) =
            "DreamSockSetupPairFragment" to it.newInstance()
}
