package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.HelpAndSupportFragment

/**
 * Each call builds a new fragment paired with the same fixed key.
 */
internal object HelpAndSupportRoute : (HelpAndSupportFragment.Factory2) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: HelpAndSupportFragment.Factory2) =
        "help_and_support_fragment" to navigate.newInstance()
}
