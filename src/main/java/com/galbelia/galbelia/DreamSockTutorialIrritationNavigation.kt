/*
 * A singleton with no event input that pairs a fixed key with a
 * DreamSockTutorialIrritationFragment.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialIrritationFragment

internal object DreamSockTutorialIrritationNavigation :
  (DreamSockTutorialIrritationFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Each call returns the same key string alongside the companion's newInstance result.
     */
    override fun invoke(navigate: DreamSockTutorialIrritationFragment.Companion) =
      "DreamSockTutorialIrritationFragment" to navigate.newInstance()
}
