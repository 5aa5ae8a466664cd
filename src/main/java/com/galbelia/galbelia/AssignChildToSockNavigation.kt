/*
 * Stateless function object that turns the assign-child-to-sock fragment's companion into a fixed
 * string key paired with a new fragment instance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.AssignChildToSockFragment

object AssignChildToSockNavigation : (AssignChildToSockFragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: AssignChildToSockFragment.Companion) =
        "assign-child-to-sock-fragment" to navigate.newInstance()
}
