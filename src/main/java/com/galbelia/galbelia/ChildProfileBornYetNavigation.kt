/*
 * Pairs a fixed key with a new ChildProfileBornYetFragment. A single stateless object is enough
 * because newInstance on the Factory takes no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileBornYetFragment

internal object ChildProfileBornYetNavigation : (ChildProfileBornYetFragment.Factory) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: ChildProfileBornYetFragment.Factory) = "child-profile-born-yet-fragment" to navigate.newInstance()
}
