/*
 * A singleton with no event input that pairs a fixed key with a
 * DreamSockTutorialWifiConnectFragment from the companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialWifiConnectFragment

internal object DreamSockTutorialWifiConnectNavigation :
  (DreamSockTutorialWifiConnectFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The key equals the fragment's class name, and newInstance takes no arguments.
     */
    override fun invoke(navigate: DreamSockTutorialWifiConnectFragment.Companion) =
      "DreamSockTutorialWifiConnectFragment" to navigate.newInstance()
}
