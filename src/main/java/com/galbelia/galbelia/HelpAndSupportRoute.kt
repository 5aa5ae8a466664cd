/*
 * Pairs a constant key with the help-and-support fragment from the FACTORY's no-argument
 * newInstance, taking no navigation data.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.HelpAndSupportFragment

internal object HelpAndSupportRoute : (HelpAndSupportFragment.FACTORY) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: HelpAndSupportFragment.FACTORY) =
        "help_and_support_fragment" to navigate.newInstance()
}
