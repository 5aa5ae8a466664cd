/*
 * A stateless singleton that pairs a fixed key with a SetUpChildProfileFragment built by the
 * companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.SetUpChildProfileFragment

internal object SetUpChildProfileNavigation :
  (SetUpChildProfileFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * No event is read, so the result depends only on newInstance.
     */
    override fun invoke(navigate: SetUpChildProfileFragment.Companion) =
      "set-up_child-profile-fragment" to navigate.newInstance()
}
