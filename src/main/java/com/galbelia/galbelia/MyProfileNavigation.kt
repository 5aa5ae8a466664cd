/*
 * Maps the my-profile fragment's companion to a fixed string key paired with a new fragment
 * instance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.MyProfileFragment

object MyProfileNavigation : (MyProfileFragment.Companion) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: MyProfileFragment.Companion) =
        "MyProfileFragment" to navigate.newInstance()
}
