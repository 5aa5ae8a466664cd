package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.HelpVideosFragment

/**
 * Returns the fixed key with a newly built fragment per call.
 */
internal object HelpVideosRoute : (HelpVideosFragment.Factory2) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: HelpVideosFragment.Factory2) =
        "help-videos-fragment" to navigate.newInstance()
}
