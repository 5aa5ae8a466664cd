/*
 * A stateless singleton that pairs a fixed key with the
 * DreamSockCareConversionBuyDreamSockFragment from its companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockCareConversionBuyDreamSockFragment

internal object DreamSockCareConversionBuyDreamSockNavigation :
  (DreamSockCareConversionBuyDreamSockFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * newInstance is read here as a property, not called as a function, so its value itself must
     * be an OwletFragment.
     */
    override fun invoke(navigate: DreamSockCareConversionBuyDreamSockFragment.Companion) =
      "DreamSockCareConversionBuyDreamSockFragment" to navigate.newInstance
}
