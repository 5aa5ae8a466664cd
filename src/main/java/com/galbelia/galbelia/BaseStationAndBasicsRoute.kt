package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment

object BaseStationAndBasicsRoute : (BaseStationAndBasicsFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(scope: BaseStationAndBasicsFragment.Companion): Pair<String, OwletFragment> {
        // Fragment comes from Companion.create(); the pair's first element is the fixed route key.
        return "base-station-and-basics-fragment" to scope.create()
    }
}
