/*
 * A singleton with no event input that maps to a DreamSockSetupRegisterFragment under a fixed key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupRegisterFragment

internal object DreamSockSetupRegisterNavigation :
  (DreamSockSetupRegisterFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Every invocation returns the same key with whatever newInstance produces.
     */
    override fun invoke(navigate: DreamSockSetupRegisterFragment.Companion) =
      "DreamSockSetupRegisterFragment" to navigate.newInstance()
}
