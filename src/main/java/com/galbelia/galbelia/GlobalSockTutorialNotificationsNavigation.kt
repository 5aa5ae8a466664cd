/*
 * Pairs a fixed key with a new GlobalSockTutorialNotificationsFragment, using one stateless object
 * because no event data is needed.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.globalsocktutorial.GlobalSockTutorialNotificationsFragment

internal object GlobalSockTutorialNotificationsNavigation : (GlobalSockTutorialNotificationsFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The key string is the fragment's class name, not a hyphenated key like those used by the
     * setup screens.
     */
    override fun invoke(navigate: GlobalSockTutorialNotificationsFragment.Companion) = "GlobalSockTutorialNotificationsFragment" to navigate.newInstance()
}
