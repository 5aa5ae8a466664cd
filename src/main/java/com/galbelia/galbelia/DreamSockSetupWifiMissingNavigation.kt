/*
 * A stateless singleton that pairs a fixed key with a DreamSockSetupWifiMissingFragment built by
 * the companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupWifiMissingFragment

internal object DreamSockSetupWifiMissingNavigation :
  (DreamSockSetupWifiMissingFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Takes no event, so the result depends only on the companion's newInstance.
     */
    override fun invoke(navigate: DreamSockSetupWifiMissingFragment.Companion) =
      "DreamSockSetupWifiMissingFragment" to navigate.newInstance()
}
