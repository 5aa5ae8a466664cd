/*
 * Stateless function object mapping the global begin upgrade fragment's companion to a fixed
 * string key paired with a new fragment instance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.GlobalBeginUpgradeFragment

object GlobalBeginUpgradeNavigation :
    (GlobalBeginUpgradeFragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: GlobalBeginUpgradeFragment.Companion) =
        "GlobalBeginUpgradeFragment" to navigate.newInstance()
}
