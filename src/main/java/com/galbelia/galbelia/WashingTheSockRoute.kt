/*
 * Turns the washing-the-sock navigation scope into a route pair with the key
 * "washing-the-sock-fragment" and the fragment from newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment

object WashingTheSockRoute : (WashingTheSockFragment.WashingTheSockNavigationScope) -> Pair<String, OwletFragment> {
    override fun invoke(scope: WashingTheSockFragment.WashingTheSockNavigationScope): Pair<String, OwletFragment> {
        return "washing-the-sock-fragment" to scope.newInstance()
    }
}
