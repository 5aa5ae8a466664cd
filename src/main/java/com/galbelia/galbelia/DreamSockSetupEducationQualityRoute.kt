/*
 * Maps education-quality nav args to a pair of a constant key string and the fragment the args
 * create; the key never depends on the args.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupEducationQualityFragment

internal object DreamSockSetupEducationQualityRoute : (DreamSockSetupEducationQualityFragment.DreamSockSetupEducationQualityNavArgs) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: DreamSockSetupEducationQualityFragment.DreamSockSetupEducationQualityNavArgs) =
        "DreamSockSetupEducationQualityFragment" to navigate.createFragment()
}
