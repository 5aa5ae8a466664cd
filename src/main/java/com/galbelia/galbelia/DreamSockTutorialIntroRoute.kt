/*
 * Turns tutorial intro nav args into a pair of a constant key and the fragment those args create,
 * with no state of its own.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialIntroFragment

internal object DreamSockTutorialIntroRoute : (DreamSockTutorialIntroFragment.DreamSockTutorialIntroNavArgs) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: DreamSockTutorialIntroFragment.DreamSockTutorialIntroNavArgs) =
        "DreamSockTutorialIntroFragment" to navigate.createFragment()
}
