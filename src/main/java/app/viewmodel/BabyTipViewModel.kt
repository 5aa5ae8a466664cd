/*
 * Watches app state to send a one-time inbox "new content" action, and loads a tip whenever a
 * different baby is selected. The init block collects the store's state flow in viewModelScope and
 * checks each emission with shouldShowInboxPrompt. The inboxShown flag limits the prompt to once
 * per view model instance. onBabySelected works out the baby's age in days, fetches tips on the IO
 * dispatcher, then moves to the main dispatcher to dispatch either the first tip or a failure
 * action.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import account.store.DeviceCapabilitiesState

import app.account.FeatureStatus
import app.account.LocaleInfo
import app.flow.state.NavigationState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.ConversionStatus
import app.sensor.SockDevice2
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import app.result.LoadResult
import app.usecase.Repository
import app.util.CoroutineDispatchers

import com.leanplum.appinbox.InboxAction
import com.galbelia.owletcore.core.TipAction
import com.galbelia.owletcore.firebase.objects.Age

import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BabyTipViewModel(
    private val useCaseFactory: Repository,
    private val dispatchers: CoroutineDispatchers,
    private val store: Store<AppState2>,
    private val localeProvider: LocaleInfo
) : ViewModel() {

    /**
     * Never reset, so the prompt fires at most once for the life of this view model, even if later
     * states match again.
     */
    private var inboxShown = false

    init {
        store.stateFlow.onEach { state ->
            val shouldShow = !inboxShown && shouldShowInboxPrompt(state)
            if (shouldShow) {
                // The flag is set before dispatching, so any state emission that the dispatch
                // itself triggers is already blocked.
                inboxShown = true
                dispatchNewContentInbox()
            }
        }.launchIn(viewModelScope)
    }

    // Only for an available, loaded sock that is not capable of the feature in the US,
    // is not a sleep sensor and has no conversion in progress.
    private fun shouldShowInboxPrompt(state: AppState2): Boolean {
        val selectedMonitoree = state.account.monitorees.selectedMonitoree
        // If the sock is not a SockDevice2, or its capabilities are not available, sock is null
        // and every check below is false, so no prompt is shown.
        val sock = selectedMonitoree?.let {
            (state.getSockForMonitoree(it.id) as? SockDevice2)
                ?.takeIf { d -> d.capabilities.isAvailable() }
        }
        val isLoaded = sock?.isLoaded() == true
        val isConverted = sock?.let {
            // Only STARTED counts as converting; a missing entry or any other status counts as not
            // converting.
            state.sensors.sensorStates.states[it.serialNumber] == ConversionStatus.STARTED
        } == true
        val isNotCapable = sock?.let {
            // All three must hold: capabilities loaded, NotCapable for this serial, and a
            // default-locale country equal to the US country code.
            state.devices.capabilities is DeviceCapabilitiesState.CapabilitiesLoaded
                && state.devices.capabilities.getCapabilityState(
                it.serialNumber
            ) == FeatureStatus.NotCapable
                    && localeProvider.defaultLocale.country == Locale.US.country
        } == true
        val isSleepSensor = sock?.serialNumber?.let { serial ->
            state.devices.services.sleepSerials.contains(serial)
        } == true

        return isNotCapable && !isSleepSensor && isLoaded && !isConverted
    }

    fun onBabySelected(
        previousBabyId: String,
        selectedBabyId: String,
        navigationState: NavigationState
    ) {
        // Selecting the same baby again, or an empty id, does nothing.
        if (previousBabyId != selectedBabyId && selectedBabyId.isNotEmpty()) {
            // Requires the navigation state to hold a selected monitoree whenever the id is
            // non-empty; otherwise the !! throws.
            val selectedMonitoree = navigationState.selectedMonitoree!!

            val age = Age.age(selectedMonitoree, Calendar.getInstance())?.days
            // A null or negative age skips loading entirely, so neither a tip nor FailedToLoad is
            // dispatched.
            if (age != null &&  age >= 0) {
                viewModelScope.launch(dispatchers.ioDispatcher) {
                    val result = useCaseFactory.loadTips(age, 5).await()

                    withContext(dispatchers.mainDispatcher) {
                        // An empty success list is treated the same as a failed load; otherwise
                        // only the first tip is used.
                        if (result is LoadResult.LoadSuccess && result.value.isNotEmpty()) {
                            store.dispatch(TipAction.DidLoadTip(result.value.first()))
                        } else {
                            store.dispatch(TipAction.FailedToLoad)
                        }
                    }
                }
            }
        }
    }
    private fun dispatchNewContentInbox() {
        store.dispatch(InboxAction.NewContent)
    }
}
