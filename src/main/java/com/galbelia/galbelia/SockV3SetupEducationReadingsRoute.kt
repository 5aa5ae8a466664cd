/*
 * Maps the V3 readings education companion scope to the key "sock-v3-setup-education-readings" and
 * the fragment created by newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationReadings

object SockV3SetupEducationReadingsRoute :
    (SockV3SetupEducationReadings.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(scope: SockV3SetupEducationReadings.Companion): Pair<String, OwletFragment> {
        return "sock-v3-setup-education-readings" to scope.newInstance()
    }
}
