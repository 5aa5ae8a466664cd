/*
 * Stateless object that takes the fragment's navigator rather than a Companion and returns the
 * due-date tag paired with the fragment that newInstance returns.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileDueDateFragment

internal object ChildProfileDueDateNavLambda : (ChildProfileDueDateFragment.ChildProfileDueDateNavigator) -> Pair<String, OwletFragment> {
    override fun invoke(it: ChildProfileDueDateFragment.ChildProfileDueDateNavigator) =
        "child-profile-due-date-fragment" to it.newInstance()
}
