/*
 * A stateless singleton that pairs a fixed key with a SockSetupOtaUpToDateV3Fragment from the
 * companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupOtaUpToDateV3Fragment

internal object SockSetupOtaUpToDateV3Navigation :
  (SockSetupOtaUpToDateV3Fragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Each call gives the same key with a fragment from newInstance, which takes no arguments.
     */
    override fun invoke(navigate: SockSetupOtaUpToDateV3Fragment.Companion) =
      "sock-setup-ota-up-to-date-v3" to navigate.newInstance()
}
