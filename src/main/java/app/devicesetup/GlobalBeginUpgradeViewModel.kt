/*
 * Turns the app store's state into a screen state that says whether the selected child monitoree's
 * sock can be upgraded, and starts that upgrade on request. The init block collects
 * store.stateFlow and builds a UiState from each emission with buildUiState. It publishes that
 * state through newState and passes its upgrade state to handleUpgradeState, which dispatches
 * full-screen navigation once the store reports the conversion as STARTED. onUpgradeClicked reads
 * the same mutableUiState, dispatches ConvertDreamSock3ToDreamSock4 only for an Eligible state,
 * and then marks the state InProgress itself. Both the store collection and the click write to
 * mutableUiState, and the next store emission replaces whatever the click wrote.
 */
package app.devicesetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.StringResource
import app.flow.state.NavigationEvent
import app.health.NotificationPolicy.AllowedPolicy
import app.health.NotificationPolicy.BirthDateStatus
import app.health.NotificationPolicy.RestrictedPolicy
import app.health.NotificationPolicy.SuppressedPolicy
import app.health.NotificationPolicy.WeightStatus
import app.health.NotificationPolicyProvider
import app.preferences.Store
import app.redux.AppState2
import app.sensor.ConversionStatus
import app.sensor.SockDevice2
import app.sensor.SockStatus
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.ConvertDreamSock3ToDreamSock4
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Analytics

class GlobalBeginUpgradeViewModel(
    private val store: Store<AppState2>,
    private val globalIntendedUseRangeStatusProvider: NotificationPolicyProvider,
) : ViewModel() {

    /**
     * Every variant exposes textStringResource. All but NotEligible show the same begin-upgrade
     * text, and NotEligible carries the text that explains why the upgrade is blocked.
     */
    sealed class UpgradeState {

        object Idle : UpgradeState() {
            override val textStringResource: StringResource =
                StringResource(R.string.global_begin_upgrade_begin_upgrade)
        }

        object InProgress : UpgradeState() {
            override val textStringResource: StringResource =
                StringResource(R.string.global_begin_upgrade_begin_upgrade)
        }

        object Completed : UpgradeState() {
            override val textStringResource: StringResource =
                StringResource(R.string.global_begin_upgrade_begin_upgrade)
        }

        object Failed : UpgradeState() {
            override val textStringResource: StringResource =
                StringResource(R.string.global_begin_upgrade_begin_upgrade)
        }

        /**
         * The dsn travels with the state so onUpgradeClicked can dispatch the conversion without
         * reading the store again.
         */
        data class Eligible(val dsn: String) : UpgradeState() {
            private val text = StringResource(R.string.global_begin_upgrade_begin_upgrade)
            override val textStringResource: StringResource
                get() = text
        }

        data class NotEligible(override val textStringResource: StringResource) : UpgradeState()

        abstract val textStringResource: StringResource
    }

    data class UiState(
        val monitoreeName: String? = null,
        val upgradeState: UpgradeState = UpgradeState.Idle,
    )

    /**
     * Starts as Idle with no monitoree name until the store's first emission has been mapped.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState as StateFlow<UiState>

    /**
     * This runs for each distinct UiState, so it can navigate again if another field changes while
     * the state stays InProgress. The InProgress set by onUpgradeClicked does not pass through
     * here.
     */
    private fun handleUpgradeState(upgradeState: UpgradeState) {
        if (upgradeState is UpgradeState.InProgress) {
            // navigate away
            navigateToFullScreen()
        }
    }

    private fun buildUiState(state: AppState2): UiState {
        val selectedMonitoreeId = state.appState.navigationState.selectedMonitoree?.id

        // A monitoree that is not a ChildMonitoree, or no selection at all, leaves the name, birth
        // date and weight null.
        val selectedMonitoree =
            state.core.firebaseDatabase.monitorees[selectedMonitoreeId] as? Reference.Monitoree.ChildMonitoree
        val monitoreeName = selectedMonitoree?.firstName
        val birthDate = selectedMonitoree?.birthDate
        val weight = selectedMonitoree?.weight
        val conversionState = state.sockState.deviceConversionState

        val sock =
            selectedMonitoreeId?.let { state.getSockForMonitoree(it) as? SockDevice2 }

        val sockDsn = sock?.dsn
        // The sock counts as online only when it is loaded and its status is not BASE_OFFLINE.
        val isSockOnline =
            sock != null && sock.isLoaded() && sock.status != SockStatus.BASE_OFFLINE
        val deviceCapabilityState = state.core.deviceCapabilitiesState.getCapabilityState(
            sockDsn
        )
        val isAcmeCapabilityEnabled = deviceCapabilityState == FeatureStatus.Enabled

        val rangeStatus =
            globalIntendedUseRangeStatusProvider.notificationPolicy(birthDate, weight, isAcmeCapabilityEnabled)

        // Every policy except PastLimit and TooYoung falls through to the device checks. For
        // example, UnderWeight with an online sock and no conversion entry gives Eligible(dsn).
        val upgradeState = when (rangeStatus) {
            BirthDateStatus.ApproachingLimit,
            WeightStatus.UnderWeight,
            WeightStatus.OverWeight,
            BirthDateStatus.Eligible,
            WeightStatus.NormalWeight,
            WeightStatus.UnknownWeight,
            BirthDateStatus.UnknownBirthDate,
            RestrictedPolicy,
            SuppressedPolicy,
            AllowedPolicy -> {
                when {
                    sockDsn == null || !isSockOnline -> UpgradeState.NotEligible(
                        StringResource(R.string.global_begin_upgrade_eligible_device_must_be_online)
                    )

                    else -> when (conversionState.statuses[sockDsn]) {
                        null -> UpgradeState.Eligible(sockDsn)
                        ConversionStatus.FAILED -> UpgradeState.Failed
                        ConversionStatus.FINISHED -> UpgradeState.Completed
                        ConversionStatus.STARTED -> UpgradeState.InProgress
                    }
                }
            }

            // Age limits block the upgrade whether or not a sock is present or online.
            BirthDateStatus.PastLimit -> {
                UpgradeState.NotEligible(
                    StringResource(R.string.global_begin_upgrade_eligible_up_to_eighteen_month_old)
                )
            }

            BirthDateStatus.TooYoung -> {
                UpgradeState.NotEligible(
                    StringResource(R.string.global_begin_upgrade_eligible_at_one_month_old)
                )
            }
        }

        return UiState(
            monitoreeName = monitoreeName,
            upgradeState = upgradeState,
        )
    }

    /**
     * Retries until the compare-and-set wins, so the new state always replaces whatever value was
     * current.
     */
    private fun newState(uiState: UiState) {
        var existing: UiState
        do {
            existing = mutableUiState.value
        } while (!mutableUiState.compareAndSet(existing, uiState))
    }

    init {
        // Equal UiStates are dropped before they are published, which keeps repeated store
        // emissions from reaching newState or the navigation check.
        store.stateFlow.map { state -> buildUiState(state) }
            .distinctUntilChanged()
            .onEach(::newState)
            .map { uiState -> uiState.upgradeState }
            .onEach(::handleUpgradeState)
            .distinctUntilChanged()
            .launchIn(viewModelScope)
    }

    /**
     * The analytics event is logged on every tap, including taps that then return early.
     */
    fun onUpgradeClicked() {
        Analytics.AppLog.logEvent("hn_upgrade_button_clicked")
        var existing: UiState
        // The compareAndSet with the same value succeeds only if the state did not change during
        // the dispatch. If it did change, the loop runs again, rechecks eligibility and may
        // dispatch once more.
        do {
            existing = mutableUiState.value
            val upgradeState = existing.upgradeState
            if (upgradeState !is UpgradeState.Eligible) {
                return
            }

            val convertDreamSock3ToDreamSock4 = ConvertDreamSock3ToDreamSock4(upgradeState.dsn)
            store.dispatch(convertDreamSock3ToDreamSock4)
        } while (!mutableUiState.compareAndSet(existing, existing))

        // Setting InProgress makes further taps return early until a store emission rebuilds the
        // state.
        newState(mutableUiState.value.copy(upgradeState = UpgradeState.InProgress))
    }

    /**
     * Dispatches a full-screen navigation carrying an IdleState event and always reports true.
     */
    fun navigateToFullScreen(): Boolean {
        val navigateToOnboarding =
            NavigationAction.ShowFullScreen(NavigationEvent.IdleState())
        store.dispatch(navigateToOnboarding)
        return true
    }
}
