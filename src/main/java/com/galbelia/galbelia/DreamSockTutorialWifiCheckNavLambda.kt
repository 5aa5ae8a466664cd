/*
 * Pairs a fixed tag with a new Wi-Fi check fragment from its navigator; being a private object, it
 * can be referenced only inside this file.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialWifiCheckFragment

private object DreamSockTutorialWifiCheckNavLambda : (DreamSockTutorialWifiCheckFragment.DreamSockTutorialWifiCheckNavigator) -> Pair<String, OwletFragment> {
    override fun invoke(it: DreamSockTutorialWifiCheckFragment.DreamSockTutorialWifiCheckNavigator) =
        "DreamSockTutorialWifiCheckFragment" to it.newInstance()
}
