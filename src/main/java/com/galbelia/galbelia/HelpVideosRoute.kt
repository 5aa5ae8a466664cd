/*
 * Pairs a constant key with the fragment that the FACTORY's no-argument newInstance returns, using
 * no navigation data.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.HelpVideosFragment

internal object HelpVideosRoute : (HelpVideosFragment.FACTORY) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: HelpVideosFragment.FACTORY) =
        "help-videos-fragment" to navigate.newInstance()
}
