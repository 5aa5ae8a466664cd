package app.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics2.DreamSockAnalytics
import app.analytics2.SockDeviceType
import app.account.LocaleInfo
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import app.ui.isEuropeanCountry
import com.galbelia.galbelia.navigation.NavigationAction
import logging.Analytics

/**
 * View model of the Dream Sock tutorial.
 * */
class DreamSockTutorialViewModel(
    private val store: Store<AppState2>,
    private val dreamSockTutorialLogger: DreamSockAnalytics,
    private val localeProvider: LocaleInfo
) : ViewModel() {

    /**
     * Finds the registered sock whose DSN matches the one in the sock setup state.
     * @return the matching sock, or null if the DSN is empty or no such sock is registered
     */
    private fun findRegisteredSock(): SockDevice2? {
        val dsn = store.stateFlow.value.appState.sockSetupState.dsn.orEmpty()
        // Only an empty DSN is logged as an error; a non-empty DSN that matches no registered
        // device returns null without logging.
        if (dsn != "") {
            // The cast yields null when the matching device is not a SockDevice2.
            return store.stateFlow.value.sockState.smartSocks[dsn] as? SockDevice2
        }
        Analytics.AppLog.logEvent("sock_registration_dream", mapOf("error" to "Sock is registered but DSN is empty"))
        return null
    }

    fun onContinueClicked() {
        val flavoredSock = findRegisteredSock()?.deviceType as? DeviceInfo.SockDeviceInfo.SockDeviceState
        // The tutorial start is logged only when some SockDeviceType has the same flavor;
        // navigation below happens either way.
        SockDeviceType.values().firstOrNull { it.sockFlavor == flavoredSock?.flavor }?.let {
            dreamSockTutorialLogger.logTutorialStarted(it)
        }
        // Navigation does not depend on finding the sock, so the DSN passed on may be empty.
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.SockDreamTutorialSleepSafety(
                    sockDsn = store.stateFlow.value.appState.sockSetupState.dsn.orEmpty(),
                    isUkCeSleepSafetyTutorial = localeProvider.defaultLocale.isEuropeanCountry
                )
            )
        )
    }

    fun onCloseClicked() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }
}
