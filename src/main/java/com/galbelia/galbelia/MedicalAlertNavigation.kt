package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.GlobalMedicalAlertNotificationFragment

internal class MedicalAlertNavigation internal constructor(
    private val event: NavigationEvent,
) : (GlobalMedicalAlertNotificationFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast throws unless the event is MedicalNotification; after it, babyId and sockDsn are read
     * without casting again.
     */
    override fun invoke(navigate: GlobalMedicalAlertNotificationFragment.Companion) =
        "MedicalAlertFragment" to navigate.newInstance(
            (event as NavigationEvent.MedicalNotification).type,
            event.babyId,
            event.sockDsn
        )
}
