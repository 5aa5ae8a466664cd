/*
 * Maps a ChildProfileNewFragment companion scope to a route pair of the fixed key
 * "child-profile-new-fragment" and the fragment returned by its newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileNewFragment

object ChildProfileNewRoute : (ChildProfileNewFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(scope: ChildProfileNewFragment.Companion): Pair<String, OwletFragment> {
        return "child-profile-new-fragment" to scope.newInstance()
    }
}
