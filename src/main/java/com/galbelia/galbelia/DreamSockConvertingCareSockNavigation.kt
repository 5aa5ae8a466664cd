/*
 * A stateless singleton that pairs a fixed key with a new DreamSockConvertingCareSockFragment from
 * the companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockConvertingCareSockFragment

internal object DreamSockConvertingCareSockNavigation :
  (DreamSockConvertingCareSockFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The key is the fragment's class name, and no event data is needed to build it.
     */
    override fun invoke(navigate: DreamSockConvertingCareSockFragment.Companion) =
      "DreamSockConvertingCareSockFragment" to navigate.newInstance()
}
