/*
 * Handles the purchase screen's two actions through the shared store. One resets device setup and
 * returns to a named navigation state. The other logs an analytics event and opens the outside-US
 * purchase link read from remote config.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.redux.AppState2
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import logging.Analytics
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.preferences.Store

class SockPurchaseViewModel(private val store: Store<AppState2>) : ViewModel() {

    fun resetAndOpenDeviceWhich(): Boolean {
        // The reset is dispatched before the navigation back to the named state. The method
        // returns true in every case.
        store.dispatch(DeviceSetupAction.ResetDeviceSetup)
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("device-which-device-fragment")))
        return true
    }

    fun onPurchaseOutsideUsClicked() {
        Analytics.AppLog.logEvent("purchase_dream_sock_outside_us_ca_clicked")
        // The link is read from the current store snapshot on each click.
        val s = store.state.core.remoteConfig.helpLinks.purchaseLinkOutsideUs
        store.dispatch(
            NavigationAction.OpenIntent(UiEffect.OpenLink(
                s
            ))
        )


    }

    companion object
}
