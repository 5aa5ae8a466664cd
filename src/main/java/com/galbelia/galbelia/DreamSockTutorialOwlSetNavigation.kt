/*
 * A stateless singleton that maps to a DreamSockTutorialOwlSetFragment under a fixed class-name
 * key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialOwlSetFragment

internal object DreamSockTutorialOwlSetNavigation :
  (DreamSockTutorialOwlSetFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * No event data is read, so any caller gets the same key and fragment kind.
     */
    override fun invoke(navigate: DreamSockTutorialOwlSetFragment.Companion) =
      "DreamSockTutorialOwlSetFragment" to navigate.newInstance()
}
