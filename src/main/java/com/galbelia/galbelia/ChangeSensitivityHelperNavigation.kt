/*
 * Pairs a fixed key with a new ChangeSensitivityInfoFragment.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.ChangeSensitivityInfoFragment

/**
 * No event data is needed, so a single stateless object serves every call, and each call creates a
 * new fragment.
 */
internal object ChangeSensitivityHelperNavigation : (ChangeSensitivityInfoFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: ChangeSensitivityInfoFragment.Companion) =
        "change-sensitivity-helper-fragment" to navigate.newInstance()
}
