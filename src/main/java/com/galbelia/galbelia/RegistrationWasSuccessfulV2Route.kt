/*
 * Maps a RegistrationWasSuccessfulV2Fragment companion scope to a route pair whose key is fixed
 * and whose fragment comes from the companion's newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.RegistrationWasSuccessfulV2Fragment

object RegistrationWasSuccessfulV2Route : (RegistrationWasSuccessfulV2Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(scope: RegistrationWasSuccessfulV2Fragment.Companion): Pair<String, OwletFragment> {
        return "registration-was-successful-v2-fragment" to scope.newInstance()
    }
}
