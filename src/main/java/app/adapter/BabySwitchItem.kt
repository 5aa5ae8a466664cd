/*
 * Models the entries of a child switcher as a sealed set: a child profile entry and a text button
 * entry. Each entry supplies its display title and, when selected, dispatches actions to the
 * app-wide store. Selecting a child points navigation, sock history and a newly created history at
 * that child, while the button starts adding a new child.
 */
package app.adapter

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartSockHistoryAction

sealed class BabySwitchItem {

    abstract val title: String

    abstract fun onItemSelected(babySwitchItem: BabySwitchItem)

    data class MonitoreeItem(val monitoree: Reference.Monitoree) : BabySwitchItem() {
        override val title: String
            get() = monitoree.firstName

        // Dispatches three actions in this order: select the monitoree for navigation, set its id
        // as the current one for sock history, then create the history.
        override fun onItemSelected(babySwitchItem: BabySwitchItem) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.MonitoreeNavigationAction(monitoree)
            )

            GalbeLiaApp.store.dispatch(
                SmartSockHistoryAction.UpdateCurrentMonitoreeId(monitoree.id)
            )

            GalbeLiaApp.store.dispatch(
                HistoryAction.CreateHistory()
            )
        }
    }

    data class ButtonItem(val button: String) : BabySwitchItem() {
        override val title: String
            get() = button

        override fun onItemSelected(babySwitchItem: BabySwitchItem) {
            // fullscreen child profile intro screen, outside any device setup (as the Account tab's
            // add child): the new child is linked to no device
            GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro)
            )
        }
    }
}
