/*
 * Turns the fragment's navigation scope into a route pair, calling the scope's newInstance() on
 * every invoke and pairing the result with a fixed key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupEducationPlacementFragment

object DreamSockSetupEducationPlacementRoute :
    (DreamSockSetupEducationPlacementFragment.DreamSockSetupEducationPlacementNavigationScope) -> Pair<String, OwletFragment> {
    override fun invoke(
        scope: DreamSockSetupEducationPlacementFragment.DreamSockSetupEducationPlacementNavigationScope
    ): Pair<String, OwletFragment> {
        // The key is the fragment class name written as is, not a hyphenated key.
        return "DreamSockSetupEducationPlacementFragment" to scope.newInstance()
    }
}
