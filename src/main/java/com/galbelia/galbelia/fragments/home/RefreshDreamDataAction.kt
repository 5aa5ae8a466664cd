/*
 * Asks the global store to refresh sock data from the past twenty-four hours for the monitoree
 * currently on screen.
 */
package com.galbelia.galbelia.fragments.home

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.DreamSockAction

internal class RefreshDreamDataAction(
    private val fragment: HomeDetailDreamFragment
) : Function0<Unit> {
    override fun invoke() {
        val monitoree: Reference.Monitoree? = fragment.currentMonitoree
        // Nothing is dispatched when there is no current monitoree or its id is null. Otherwise
        // the action carries a one-item list of that profile id.
        if (monitoree != null) {
            val profileId: String? = monitoree.id
            if (profileId != null) {
                GalbeLiaApp.store
                    .dispatch(DreamSockAction.RefreshDreamSockDataForPastTwentyFourHours(listOf(profileId)))
            }
        }
    }
}
