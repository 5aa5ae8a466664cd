/*
 * Drives the child-profile step of device setup. It saves a monitoree through a use case, reports
 * progress through a state flow, and picks the next setup screen from the selected device.
 * updateMonitoree sets Loading, then awaits the save on the IO dispatcher and switches to the main
 * dispatcher. On success it logs the days until the due date, writes the returned id into the
 * monitoree and starts sock migration. On any other result it sets Failed. Migration needs a
 * service keyed by the selected DSN. Construction first clears stored monitoree info.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.TimeZoneProvider
import app.analytics2.DreamSockAnalytics
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.ui.getCapabilityState
import app.ui.getDeviceForServiceKey
import app.util.Clock
import app.util.CoroutineDispatchers
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction
import usecases.ConfigSource
import app.result.LoadResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import app.setup.SetupMode

internal class MonitoreeProfileViewModel(
    private val useCaseFactory: ConfigSource,
    private val dispatchers: CoroutineDispatchers,
    private val store: Store<AppState2>,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateTimeProvider: Clock,
    private val dreamSockTutorialLogger: DreamSockAnalytics
) : ViewModel() {

    /**
     * Starts as Idle. Only updateMonitoree and startSockMigration change it, and neither sets a
     * success value or returns it to Idle.
     */
    private val state: MutableStateFlow<MonitoreeViewState> = MutableStateFlow(MonitoreeViewState.Idle)

    init {
        store.dispatch(MonitoreeInfoAction.ClearMonitoreeInfo)
    }

    /**
     * Counts whole days from now to the due date in the provider's time zone, truncating toward
     * zero and going negative for past dates. For example, a due date 36 hours ahead gives 1.
     * Fractional seconds are dropped by toLong, and a null due date yields 0.
     */
    private fun daysUntilDueDate(dueDateInSeconds: Double?): Long {
        return dueDateInSeconds?.let {
            dateTimeProvider.nowLocalDateTime()
                .until(
                    LocalDateTime.ofInstant(
                        Instant.ofEpochSecond(it.toLong()),
                        ZoneId.of(timeZoneProvider.timeZone.id)
                    ),
                    ChronoUnit.DAYS
                )
        } ?: 0L
    }

    /**
     * If there is no current user or the monitoree is null, nothing happens and the state stays as
     * it was.
     */
    fun updateMonitoree(monitoree: Reference.Monitoree?) {
        store.state.session.currentUser?.let { user ->
            monitoree?.let {
                state.value = MonitoreeViewState.Loading
                viewModelScope.launch(dispatchers.ioDispatcher) {
                    useCaseFactory.monitoreeUpdate(user.id, it)
                        .await()
                        .also {
                            // All result handling runs on the main dispatcher, including state
                            // writes, analytics and the monitoree mutation.
                            withContext(dispatchers.mainDispatcher) {
                                if (it is LoadResult.LoadSuccess) {
                                    val daysUntilDueDate =
                                        daysUntilDueDate(it.value.dueDate)
                                    dreamSockTutorialLogger.logChildCreated(
                                        daysUntilDueDate,
                                        null
                                    )
                                    // Mutates the caller's monitoree object so the id from the
                                    // save is the one passed to startSockMigration.
                                    monitoree.id = it.value.id
                                    startSockMigration(monitoree)
                                } else {
                                    state.value = MonitoreeViewState.Failed
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * A pending device always goes to YoureOwlSet whatever its type. Missing device info is
     * treated as OtherDeviceType.
     */
    fun showNextScreen() {
        val deviceInfo = store.state.deviceSetup.selection.device.deviceInfo
            ?: DeviceInfo.OtherDeviceType
        val isPending = store.state.deviceSetup.selection.device.isPending

        if (isPending == true) {
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.YoureOwlSet(SetupMode.None)))
        } else {
            val nextState: NavigationEvent = when (deviceInfo) {
                is DeviceInfo.SockDeviceInfo -> {
                    val device = selectedDsn?.let {
                        store.state.session.getDeviceForServiceKey(it)
                    }
                    // Any capability state other than NotCapable counts as capable and selects
                    // OtaUpdateSkip. NotCapable selects OtaUpdateDone.
                    val isCapable =
                        store.state.session.capabilities.getCapabilityState(
                            device?.dsn
                        ) != FeatureStatus.NotCapable
                    deviceInfo.callUpdateBaseOnV2(
                        NavigationEvent.YoureOwlSet(SetupMode.None),
                        NavigationEvent.SockSetupOtaUpdatingV3(SetupMode.DueDate),
                        if (isCapable) NavigationEvent.OtaUpdateSkip else NavigationEvent.OtaUpdateDone
                    )
                }

                is DeviceInfo.BaseDeviceType -> {
                    NavigationEvent.ClipsLoaded
                }

                is DeviceInfo.OtherDeviceType -> {
                    NavigationEvent.YoureOwlSet(SetupMode.None)
                }
            }
            store.dispatch(NavigationAction.ShowFullScreen(nextState))
        }
    }

    fun navigateToBornYetScreen() {
        // Returns to the back-stack entry named by this string, so the string must match the name
        // that screen was added under.
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("child-profile-born-yet-fragment")))
    }

    fun getState(): StateFlow<MonitoreeViewState> {
        return state.asStateFlow()
    }

    /**
     * Keys the lookup by the DSN read at call time. A null DSN or an unknown key yields null.
     */
    private fun findService(): Reference.Service? {
        return store.state.session.serviceState.servicesByKey[selectedDsn]
    }

    /**
     * Sets MigrationFailed when no service matches the selected DSN or when the dispatch returns
     * null. Otherwise the state is left as Loading.
     */
    private fun startSockMigration(profile: Reference.Monitoree) {
        findService()?.let { service ->
            val dispatched =
                store.dispatch(SmartSockMigrationAction.Start(service.id, profile.id))
            if (dispatched == null) state.value = MonitoreeViewState.MigrationFailed
        } ?: run { state.value = MonitoreeViewState.MigrationFailed }
    }

    /**
     * Re-read from the store on every access rather than cached, so each use sees the current
     * selection.
     */
    private val selectedDsn: String?
        get() = store.state.deviceSetup.selection.device.dsn

    sealed class MonitoreeViewState {

        /**
         * Used to signal that a monitoree update is running
         */
        object Loading : MonitoreeViewState()

        /**
         * Used to signal that no monitoree operation is running
         */
        object Idle : MonitoreeViewState()

        /**
         * Used to signal that monitoree update has failed
         */
        object Failed : MonitoreeViewState()

        /**
         * Monitoree Update Successfully but Sock Migration has failed
         */
        object MigrationFailed : MonitoreeViewState()
    }
}
