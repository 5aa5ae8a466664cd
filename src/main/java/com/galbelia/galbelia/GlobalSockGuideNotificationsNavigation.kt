/*
 * Stateless function object mapping the global sock guide notifications fragment's companion to a
 * fixed string key paired with a new fragment instance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.GlobalSockGuideNotificationsFragment

object GlobalSockGuideNotificationsNavigation :
    (GlobalSockGuideNotificationsFragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: GlobalSockGuideNotificationsFragment.Companion) =
        "GlobalSockGuideNotificationsFragment" to navigate.newInstance()
}
