/*
 * A stateless singleton that maps to a DreamSockSetupWifiPasswordFragment under a key equal to the
 * fragment's class name.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupWifiPasswordFragment

internal object DreamSockSetupWifiPasswordNavigation :
  (DreamSockSetupWifiPasswordFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * No arguments are passed, so the fragment starts from whatever defaults newInstance gives.
     */
    override fun invoke(navigate: DreamSockSetupWifiPasswordFragment.Companion) =
      "DreamSockSetupWifiPasswordFragment" to navigate.newInstance()
}
