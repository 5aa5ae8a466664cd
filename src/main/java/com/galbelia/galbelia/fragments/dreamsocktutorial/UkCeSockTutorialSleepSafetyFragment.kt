package com.galbelia.galbelia.fragments.dreamsocktutorial

import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialSleepSafetyFragment.Companion.withDsn

/**
 * The tutorial's sleep safety page in the UK and CE regions: it shows the indications for use.
 */
class UkCeSockTutorialSleepSafetyFragment : DreamSockTutorialSleepSafetyFragment() {

    override val showsIndications = true

    companion object {
        fun newInstance(sockDsn: String) = UkCeSockTutorialSleepSafetyFragment().withDsn(sockDsn)
    }
}
