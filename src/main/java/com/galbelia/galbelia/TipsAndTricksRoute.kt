/*
 * Turns the tips-and-tricks navigation scope into a route pair with the key
 * "tips-and-tricks-fragment" and the fragment from newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment

object TipsAndTricksRoute : (TipsAndTricksFragment.TipsAndTricksNavigationScope) -> Pair<String, OwletFragment> {
    override fun invoke(scope: TipsAndTricksFragment.TipsAndTricksNavigationScope): Pair<String, OwletFragment> {
        return "tips-and-tricks-fragment" to scope.newInstance()
    }
}
