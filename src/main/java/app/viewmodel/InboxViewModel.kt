/*
 * Turns the app store's state into an inbox screen state held in a StateFlow. On construction, the
 * store's state flow is mapped through buildUiState, consecutive equal results are dropped, and
 * each new result replaces the current UI state for as long as viewModelScope lives. Building a
 * state copies the store's inbox messages, may add a Dream Sock upgrade card for the selected
 * monitoree's sock, and computes the monitoree's age in weeks. refresh only dispatches a refresh
 * action, and the new messages arrive later through the same store flow.
 */
package app.viewmodel

import app.account.FeatureStatus
import app.account.LocaleInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Age
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.preferences.Store
import app.redux.AppState2
import app.sensor.ConversionStatus
import app.sensor.SockDevice2
import account.store.DeviceCapabilitiesState
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import app.util.CalendarUtils

class InboxViewModel(
    private val store: Store<AppState2>,
    private val localeProvider: LocaleInfo,
): ViewModel() {

    data class UiState(
        val isRefreshing: Boolean = true,
        val birthdayWeeks: Int = 0,
        val messages: Map<String, InboxMessage> = HashMap()
    )

    private val _uiState = MutableStateFlow(UiState())
    val state = _uiState.asStateFlow()

    private fun computeBirthdayWeeks(monitoree: Reference.Monitoree?): Int {
        /**
         * Only a birth date at or before now counts; a missing monitoree, a missing date or a
         * future date gives 0.
         */
        val birthday = if (monitoree != null && monitoree.birthDate != null && monitoree.birthDate!!.toDouble() <= CalendarUtils.now()) {
            val today = Calendar.getInstance()
            // Weeks are shown one-based: an age of 3 weeks yields 4. A null age yields 0.
            Age.age(monitoree, today)?.let { it.weeks + 1 } ?: 0
        } else {
            0
        }
        return birthday
    }

    private fun buildUiState(state: AppState2): UiState {
        val monitoree = state.appState.navigationState.selectedMonitoree

        val sockDevice = monitoree?.let {
            state.getSockForMonitoree(it.id) as? SockDevice2
        }?.takeIf { it.capabilities.isDream }

        // The upgrade card needs all four conditions: a Dream-capable sock, loaded capabilities, a
        // NotCapable status for that sock's dsn, and a US default locale.
        val showDreamSockUpdateMessage = sockDevice != null
                && state.core.deviceCapabilitiesState is DeviceCapabilitiesState.DidLoadCapabilities
                && state.core.deviceCapabilitiesState.getCapabilityState(
            dsn = sockDevice.dsn
        ) == FeatureStatus.NotCapable
                && localeProvider.defaultLocale.country == Locale.US.country

        val conversionStatus = sockDevice?.let { state.sockState.deviceConversionState.statuses[it.dsn] }
        // Only a started conversion counts as upgrading; finished, failed or no recorded status
        // all show as idle.
        val isUpgrading = when(conversionStatus) {
            ConversionStatus.STARTED -> true
            ConversionStatus.FINISHED -> false
            ConversionStatus.FAILED -> false
            null -> false
        }
        val hasError = conversionStatus == ConversionStatus.FAILED

        val isRefreshing = state.core.inboxMessages.refreshing
        // Copied into a new map so that adding the upgrade card does not change the store's own
        // message map.
        val messages = state.core.inboxMessages.messages.toMutableMap()
        val birthdayWeeks = computeBirthdayWeeks(monitoree)

        if (showDreamSockUpdateMessage) {
            // The fixed key means each rebuild replaces the same card instead of adding another
            // one.
            messages["DreamSockUpgradeAvailable"] = InboxMessage.DreamSockUpgrade(
                type = "DreamSockUpgradeAvailable",
                date = Date(),
                deviceId = sockDevice?.dsn ?: "",
                monitoreeName = monitoree?.firstName,
                isUpgrading = isUpgrading,
                hasError = hasError,
            )
        }

        // New inbox content is marked read and the sock is remembered in the inbox preferences
        if (showDreamSockUpdateMessage && state.core.inboxMessages.hasNewContent) {
            // This runs inside buildUiState, so mapping a state can itself dispatch to the store
            // and update the appState flags.
            sockDevice?.dsn?.let { deviceId ->
                store.state.core.appState.also {
                    store.dispatch(InboxAction.ReadContent)
                    val services = it.viewedHnUpgradeCardDsns.toMutableSet()
                    services.add(deviceId)
                    it.viewedHnUpgradeCardDsns = services
                }
            }
        }

        return UiState(
            isRefreshing = isRefreshing,
            birthdayWeeks = birthdayWeeks,
            messages = messages
        )
    }

    private fun setUiState(state: UiState) {
        _uiState.value = state
    }

    fun refresh() {
        store.dispatch(InboxAction.RefreshContent)
    }

    // Maps every app state emitted by the store to a UI state
    private class MappedStateFlow(
        private val flow: Flow<AppState2>,
        private val viewModel: InboxViewModel
    ): Flow<UiState> {
        /**
         * Each collection subscribes to the store flow again and maps every emitted state through
         * buildUiState.
         */
        override suspend fun collect(collector: FlowCollector<UiState>) {
            flow.collect(StateCollector(collector, viewModel))
        }

        private class StateCollector(
            private val collector: FlowCollector<UiState>,
            private val viewModel: InboxViewModel
        ): FlowCollector<AppState2> {
            override suspend fun emit(value: AppState2) {
                collector.emit(viewModel.buildUiState(value))
            }
        }
    }


    init {
        // distinctUntilChanged compares UiState by data-class equality, so an unchanged mapping
        // does not reassign the state flow.
        MappedStateFlow(store.stateFlow, this)
            .distinctUntilChanged()
            .onEach { setUiState(it) }
            .launchIn(viewModelScope)
    }
}
