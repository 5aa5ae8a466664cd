/*
 * Takes the intro fragment's navigator type, not a Companion, and returns a fixed tag paired with
 * the argument-free fragment from newInstance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupIntroFragment

internal object DreamSockSetupIntroNavLambda : (DreamSockSetupIntroFragment.DreamSockSetupIntroNavigator) -> Pair<String, OwletFragment> {
    override fun invoke(it: DreamSockSetupIntroFragment.DreamSockSetupIntroNavigator) =
            "DreamSockSetupIntroFragment" to it.newInstance()
}
