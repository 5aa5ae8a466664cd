/*
 * Stores one navigation event and builds the device-choice fragment from its entryPoint, paired
 * with a fixed tag; any event other than WhichDeviceDoYouHave makes the cast throw.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhichDeviceDoYouHaveFragment

internal class WhichDeviceDoYouHaveNavLambda(
    private val event: NavigationEvent,
) : (WhichDeviceDoYouHaveFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: WhichDeviceDoYouHaveFragment.Companion) =
        "device-which-device-fragment" to it.newInstance(
            (event as NavigationEvent.WhichDeviceDoYouHave).entryPoint
        )
}
