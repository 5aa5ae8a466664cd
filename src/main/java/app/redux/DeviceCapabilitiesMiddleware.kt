/*
 * Holds devices reported through DidLoadFirebaseDevice back from the app state until their
 * capabilities arrive from a CapabilitiesSource, and keeps the loaded capabilities in step with
 * each sock's sync state. Every action first goes to next. For a signed-in user, dispatch then
 * derives a device decision and a capabilities decision from the updated state and the action, and
 * carries them out in that order as store actions or background loads. Loads run one at a time on
 * an IO scope, guarded by capabilitiesLoading, and their handlers release each waiting device
 * right after dispatching its capabilities. Without a user, capabilities are reset, waiting
 * devices are dropped and running loads are cancelled.
 */
package app.redux

import account.store.DeviceCapabilitiesState
import app.account.cancelChildren
import app.account.newChildScope
import app.audio.AuthResult2
import app.audio.DeviceInfo
import app.logging.DeviceCapabilitiesLogger
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.result.CapabilitiesSource
import app.result.LoadResult
import app.sensor.FeatureAvailability
import app.sensor.SockDevice
import app.util.CoroutineDispatchers
import com.galbelia.owletcore.account.DeviceCapabilitiesAction
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeviceCapabilitiesMiddleware(
    dispatcherProvider: () -> CoroutineDispatchers,
    storeProvider: () -> Store<AppState2>,
    private val deviceCapabilitiesUseCaseFactory: () -> CapabilitiesSource
) : Middleware<AppState2> {

    /**
     * Resolved through the provider on first use rather than at construction, so the store only
     * has to exist by the first dispatch.
     */
    private val store by lazy(storeProvider)
    /**
     * Read once on first access and reused afterwards. The load handlers both assign its
     * deviceCapabilities list and read it back as the fallback cache after a failed load.
     */
    private val capabilitiesStore by lazy { store.state.core.appState }

    private val dispatchScope by lazy { CoroutineScope(dispatcherProvider().ioDispatcher) }
    /**
     * A child of dispatchScope, so resetCapabilities can cancel every running load through
     * cancelChildren without cancelling the parent scope.
     */
    private val scope: CoroutineScope by lazy { dispatchScope.newChildScope() }

    // Devices held back from the state until their capabilities have been loaded, keyed by DSN
    private val devicesWaitingCapabilities = ConcurrentHashMap<String, Reference.Device>()
    /**
     * Set under synchronized(this) by the load methods but cleared from IO coroutines and from
     * resetCapabilities, so it is volatile for the reads made during dispatch. While it is true,
     * no new load of either kind starts.
     */
    @Volatile
    private var capabilitiesLoading = false

    // Last seen sync state hash per sock DSN, used to detect device state changes
    private var previousCapabilityVersions: Map<String, Int> = emptyMap()

    /**
     * A user counts as Authenticated only with a non-empty id; a null or empty id maps to
     * Unauthenticated.
     */
    private sealed class UserState {
        object Unauthenticated : UserState()
        data class Authenticated(val userId: String) : UserState()
    }

    private fun userStateFor(userId: String?): UserState =
        userId?.takeIf { it.isNotEmpty() }
            ?.let { UserState.Authenticated(it) }
            ?: UserState.Unauthenticated

    /**
     * Only sock capabilities whose DSN is found in smartSocks as a SockDevice are changed.
     * healthNotificationsEnabled becomes true exactly when that sock's syncState is Enabled and
     * false for any other state. Everything else is returned unchanged.
     */
    private fun applyDeviceEnabledState(
        capabilities: DeviceCapabilities,
        dsn: String
    ): DeviceCapabilities {
        if (capabilities !is DeviceCapabilities.SockDeviceCapabilities) return capabilities
        val sockDevice = store.state.sockState.smartSocks[dsn] as? SockDevice
            ?: return capabilities
        return capabilities.copy(
            healthNotificationsEnabled = sockDevice.syncState == FeatureAvailability.Enabled
        )
    }

    /**
     * When the full load fails, the cached list is re-dispatched instead. Every waiting device is
     * then released into the state, whether or not it had cached capabilities, so no device stays
     * hidden after the error.
     */
    private fun handleLoadAllError(error: Throwable?) {
        DeviceCapabilitiesLogger.logInitialLoadError(error)
        capabilitiesStore.deviceCapabilities.forEach { capabilities ->
            dispatchAddCapabilities(
                applyDeviceEnabledState(capabilities, capabilities.dsn)
            )
        }
        devicesWaitingCapabilities.forEach { (_, device) ->
            dispatchDeviceInfoUpdate(device)
        }
        devicesWaitingCapabilities.clear()
    }

    /**
     * Replaces the cache with the fresh list. For each entry it dispatches the capabilities before
     * the matching waiting device, so the device appears with its capabilities already in state.
     * Waiting devices whose DSN is missing from the list stay in the map.
     */
    private fun handleLoadAllSuccess(deviceCapabilities: List<DeviceCapabilities>) {
        DeviceCapabilitiesLogger.logInitialCapabilities(deviceCapabilities)
        capabilitiesStore.deviceCapabilities = deviceCapabilities
        deviceCapabilities.forEach { capabilities ->
            val dsn = capabilities.dsn
            val device = devicesWaitingCapabilities[dsn]
            dispatchAddCapabilities(
                applyDeviceEnabledState(capabilities, dsn)
            )
            dispatchDeviceInfoUpdate(device)
            devicesWaitingCapabilities.remove(dsn)
        }
    }

    /**
     * Falls back to any cached capabilities for this DSN. The waiting device, if there is one, is
     * released whether or not a cached entry exists.
     */
    private fun handleSingleLoadError(dsn: String, error: Throwable?) {
        DeviceCapabilitiesLogger.logSingleLoadError(error)
        val capabilities = capabilitiesStore.deviceCapabilities.find { it.dsn == dsn }
        dispatchAddCapabilities(
            capabilities?.let { applyDeviceEnabledState(it, dsn) }
        )
        devicesWaitingCapabilities[dsn]
            .also { dispatchDeviceInfoUpdate(it) }
        devicesWaitingCapabilities.remove(dsn)
    }

    private fun handleSingleLoadSuccess(capabilities: DeviceCapabilities) {
        DeviceCapabilitiesLogger.logSingleLoadSuccess(capabilities)
        // Any cached entry with the same DSN is replaced and the new one is appended. For example,
        // cache [A, B] with a fresh B' becomes [A, B'].
        capabilitiesStore.deviceCapabilities =
            capabilitiesStore.deviceCapabilities.filter { it.dsn != capabilities.dsn } + capabilities
        val dsn = capabilities.dsn
        val device = devicesWaitingCapabilities[dsn]
        dispatchAddCapabilities(
            applyDeviceEnabledState(capabilities, dsn)
        )
        dispatchDeviceInfoUpdate(device)
        devicesWaitingCapabilities.remove(dsn)
    }

    private fun removeCapabilities(dsn: String) {
        DeviceCapabilitiesLogger.logCapabilitiesRemoved(dsn)
        store.dispatch(DeviceCapabilitiesAction.RemoveCapabilities(dsn))
    }

    /**
     * Returns early when the state is already ResetState, so repeated actions while signed out do
     * not dispatch the reset again. Clearing the flag after cancelChildren matters because a
     * cancelled load may never reach its own reset of the flag, and the next sign-in needs it
     * false to start a full load.
     */
    private fun resetCapabilities(deviceCapabilitiesState: DeviceCapabilitiesState) {
        if (deviceCapabilitiesState is DeviceCapabilitiesState.ResetState) return
        DeviceCapabilitiesLogger.logClearCapabilities()
        store.dispatch(DeviceCapabilitiesAction.ResetCapabilities)
        devicesWaitingCapabilities.clear()
        scope.cancelChildren()
        capabilitiesLoading = false
        capabilitiesStore.deviceCapabilities = emptyList()
    }

    /**
     * Turns an ignored result into a Throwable so it can share the error handlers with a failed
     * result. The message has the form "Error <code> - <status>: <reason>".
     */
    private fun errorOf(result: LoadResult.IgnoredResult<*>): Throwable =
        Throwable("Error ${result.code} - ${result.status}: ${result.reason}")

    /**
     * Used when sync state changes. Each entry is logged as a change and dispatched as
     * AddCapabilities.
     */
    private fun addCapabilities(deviceCapabilities: List<DeviceCapabilities>) {
        deviceCapabilities.map { capabilities ->
            DeviceCapabilitiesLogger.logCapabilitiesChanged(
                capabilities.dsn,
                capabilities
            )
            store.dispatch(
                DeviceCapabilitiesAction.AddCapabilities(capabilities)
            )
        }
    }

    /**
     * A null argument does nothing, which lets the error handlers pass a missing cache entry
     * straight through.
     */
    private fun dispatchAddCapabilities(capabilities: DeviceCapabilities?) {
        capabilities?.let { capabilitiesItem ->
            DeviceCapabilitiesLogger.logCapabilitiesAddedToState(capabilitiesItem)
            store.dispatch(
                DeviceCapabilitiesAction.AddCapabilities(capabilitiesItem)
            )
        }
    }

    /**
     * A null device does nothing, so handlers can pass the result of a map lookup whether or not a
     * device was waiting.
     */
    private fun dispatchDeviceInfoUpdate(device: Reference.Device?) {
        device?.also { deviceItem ->
            val deviceInfo = deviceItem
            val dsn = deviceInfo.dsn
            DeviceCapabilitiesLogger.logDeviceAddedToState(dsn)
            store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(deviceItem.id, deviceItem))
        }
    }

    /**
     * Returns capabilities only once the state is DidLoadCapabilities. In any other state every
     * DSN counts as lacking capabilities.
     */
    private fun findCapabilities(dsn: String): DeviceCapabilities? =
        (store.state.core.deviceCapabilitiesState as? DeviceCapabilitiesState.DidLoadCapabilities)?.let { state ->
            state.deviceCapabilities?.get(dsn)
        }

    private fun reloadDsn(action: Action): String? =
        when (action) {
            is DeviceCapabilitiesAction.ReloadCapabilities -> action.dsn
            else -> null
        }

    private fun userIdOf(authResult: AuthResult2): String? {
        val uid = when (authResult) {
            is AuthResult2.FirebaseAuthenticated -> authResult.user.uid
            is AuthResult2.Authenticated -> authResult.user.uid
            else -> null
        }
        return uid?.takeIf { it.isNotEmpty() }
    }

    /**
     * Maps each sock DSN to the hash of its syncState; devices that are not SockDevice are
     * dropped. Comparing two of these maps shows socks that were added or removed and sync states
     * whose hash differs.
     */
    private fun capabilityVersions(state: AppState2): Map<String, Int> =
        state.sockState.smartSocks.devices.mapNotNull { device ->
            (device as? SockDevice)?.let { it.dsn to it.syncState.hashCode() }
        }.toMap()

    /**
     * The two load variants start background work, the other two dispatch straight away, and
     * IdleState and SkipState do nothing.
     */
    private fun dispatchCapabilitiesState(state: CapabilitiesState) {
        when (state) {
            is CapabilitiesState.LoadInitialCapabilitiesFromDIS -> loadAllCapabilities(state.userId)
            is CapabilitiesState.LoadSingleDeviceCapabilitiesFromDIS -> loadSingleCapabilities(state.dsn)
            is CapabilitiesState.DeviceStateChangedUpdateCapabilitiesState -> addCapabilities(state.updatedCapabilities)
            is CapabilitiesState.RemoveCapabilities -> removeCapabilities(state.dsn)
            CapabilitiesState.IdleState,
            CapabilitiesState.SkipState -> Unit
        }
    }

    /**
     * Every add or update variant dispatches DidUpdateDeviceInfo with the device.
     * DoNotAddDeviceAndWaitForCapabilities only logs, because computeDeviceState already parked
     * the device and a load handler dispatches it later. RemoveDevice dispatches null for its id.
     */
    private fun dispatchDeviceState(state: DeviceState) {
        when (state) {
            is DeviceState.AddDeviceThatDoesntSupportCapabilities -> {
                DeviceCapabilitiesLogger.logUnsupportedDeviceAdded(state.deviceInfo.dsn)
                store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(state.deviceInfo.id, state.deviceInfo))
            }
            is DeviceState.AddDeviceWithoutCallingDISGlobalFFIsOff -> {
                DeviceCapabilitiesLogger.logDeviceAddedWithoutDis(state.deviceInfo.dsn)
                store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(state.deviceInfo.id, state.deviceInfo))
            }
            is DeviceState.AddDeviceCapabilitiesAlreadyLoaded -> {
                DeviceCapabilitiesLogger.logCapabilitiesAlreadyLoaded(state.deviceInfo.dsn)
                store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(state.deviceInfo.id, state.deviceInfo))
            }
            is DeviceState.DoNotAddDeviceAndWaitForCapabilities -> {
                DeviceCapabilitiesLogger.logDeviceWaitingForCapabilities(state.deviceInfo.dsn)
            }
            is DeviceState.RemoveDevice -> {
                DeviceCapabilitiesLogger.logDeviceRemoved()
                store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(state.deviceId, null))
            }
            is DeviceState.UpdateDevice -> {
                DeviceCapabilitiesLogger.logDeviceUpdated(state.deviceInfo.dsn)
                store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(state.deviceInfo.id, state.deviceInfo))
            }
            DeviceState.NoDeviceState,
            DeviceState.DeviceStateUnchanged -> Unit
        }
    }

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        // Runs first so the reads below see the state after this action has been applied.
        next(action)

        val userId = userIdOf(store.state.core.authResult)
        val deviceCapabilitiesState = store.state.core.deviceCapabilitiesState
        val enableGlobalAppMode = store.state.core.featureFlags.globalFlags.value

        when (val userState = userStateFor(userId)) {
            is UserState.Authenticated -> {
                // Both decisions are computed before either is carried out. As a result, the
                // RemoveDevice branch of computeCapabilitiesState still finds the device in
                // firebaseDatabase.devices before DidUpdateDeviceInfo(id, null) is dispatched.
                val deviceState = computeDeviceState(enableGlobalAppMode, action)
                val capabilitiesState = computeCapabilitiesState(
                    deviceState,
                    userState.userId,
                    deviceCapabilitiesState,
                    enableGlobalAppMode,
                    action
                )
                dispatchDeviceState(deviceState)
                dispatchCapabilitiesState(capabilitiesState)
            }
            UserState.Unauthenticated -> resetCapabilities(deviceCapabilitiesState)
        }
    }

    /**
     * Picks a single outcome in priority order. A disabled global flag skips everything. After
     * that come a full load (when capabilities are in ResetState and no load runs), a single load
     * for a waiting device, an explicit reload, a removal and a sync-state change, with idle as
     * the fallback. For example, if a ReloadCapabilities action arrives while a device waits
     * without capabilities, the waiting device's DSN is the one loaded.
     */
    private fun computeCapabilitiesState(
        deviceState: DeviceState,
        userId: String,
        deviceCapabilitiesState: DeviceCapabilitiesState,
        enableGlobalAppMode: Boolean,
        action: Action
    ): CapabilitiesState {
        val currentCapabilitiesVersions = capabilityVersions(store.state)
        // previousCapabilityVersions is updated only when the capabilitiesChanged branch is
        // chosen. A change seen while a higher-priority branch wins is therefore still acted on
        // during a later action.
        val capabilitiesChanged = previousCapabilityVersions != currentCapabilitiesVersions
        val shouldLoadCapabilities = when (val currentState = deviceCapabilitiesState) {
            is DeviceCapabilitiesState.ResetState -> !capabilitiesLoading
            else -> false
        }
        // Only one waiting device is considered per action, and it yields a DSN only if
        // findCapabilities has nothing for it.
        val firstDsnWithoutCapabilities = devicesWaitingCapabilities.values.firstOrNull()
            ?.dsn
            ?.takeIf { findCapabilities(it) == null }
        val dsnToReload = reloadDsn(action)
        val result = when {
            !enableGlobalAppMode -> CapabilitiesState.SkipState
            shouldLoadCapabilities -> CapabilitiesState.LoadInitialCapabilitiesFromDIS(userId)
            firstDsnWithoutCapabilities != null -> CapabilitiesState.LoadSingleDeviceCapabilitiesFromDIS(
                firstDsnWithoutCapabilities
            )
            dsnToReload != null -> CapabilitiesState.LoadSingleDeviceCapabilitiesFromDIS(dsnToReload)
            deviceState is DeviceState.RemoveDevice -> {
                // If the removed id is not in the database map or has no DSN, the outcome is
                // IdleState.
                val updatedList = store.state.core.firebaseDatabase.devices[deviceState.deviceId]
                    ?.dsn
                    ?.let { CapabilitiesState.RemoveCapabilities(it) }
                    ?: CapabilitiesState.IdleState
                updatedList
            }
            capabilitiesChanged -> {
                previousCapabilityVersions = currentCapabilitiesVersions
                // Recomputes healthNotificationsEnabled for every current sock that has loaded
                // capabilities; socks without capabilities are left out of the list.
                val updatedList = currentCapabilitiesVersions.keys.toList().mapNotNull { key ->
                    findCapabilities(key)?.let { applyDeviceEnabledState(it, key) }
                }
                CapabilitiesState.DeviceStateChangedUpdateCapabilitiesState(updatedList)
            }
            else -> CapabilitiesState.IdleState
        }
        return result
    }

    private fun loadAllCapabilities(userId: String) {
        // Check-and-set under the lock, so two actions cannot both start a load. If any load, full
        // or single, is already running, the call returns without doing anything.
        synchronized(this) {
            if (capabilitiesLoading) return
            capabilitiesLoading = true
        }
        store.dispatch(DeviceCapabilitiesAction.LoadAllCapabilities)
        scope.launch {
            DeviceCapabilitiesLogger.logInitialLoadStarted()
            val result = deviceCapabilitiesUseCaseFactory().listCapabilities(userId).await()
            when (result) {
                is LoadResult.FailedResult -> handleLoadAllError(result.error)
                is LoadResult.IgnoredResult -> handleLoadAllError(errorOf(result))
                is LoadResult.LoadSuccess -> handleLoadAllSuccess(result.value)
            }
            // Cleared only after the handler has dispatched its results, so no other load starts
            // in the middle of a handler.
            capabilitiesLoading = false
        }
    }

    private fun loadSingleCapabilities(dsn: String) {
        // Same guard as the full load, so a single load is skipped while any other load runs. The
        // device stays in devicesWaitingCapabilities, so a later action picks it again.
        synchronized(this) {
            if (capabilitiesLoading) return
            capabilitiesLoading = true
        }
        scope.launch {
            DeviceCapabilitiesLogger.logSingleLoadStarted()
            val result = deviceCapabilitiesUseCaseFactory().getCapabilities(dsn).await()
            when (result) {
                is LoadResult.FailedResult -> handleSingleLoadError(dsn, result.error)
                is LoadResult.IgnoredResult -> handleSingleLoadError(dsn, errorOf(result))
                is LoadResult.LoadSuccess -> handleSingleLoadSuccess(result.value)
            }
            capabilitiesLoading = false
        }
    }

    /**
     * Only DidLoadFirebaseDevice produces a device decision; every other action yields
     * NoDeviceState.
     */
    private fun computeDeviceState(enableGlobalAppMode: Boolean, action: Action): DeviceState =
        when (action) {
            is DeviceInfoAction.DidLoadFirebaseDevice -> {
                val deviceId = action.deviceID
                val deviceInfo = action.deviceInfo
                val dsn = deviceInfo?.dsn
                val devices = store.state.core.firebaseDatabase.devices
                val isItemEqual = devices[deviceId] == deviceInfo
                val containsDeviceId = devices.containsKey(deviceId)
                val hasCapabilities = (dsn != null && findCapabilities(dsn) != null)
                // A null deviceInfo means removal: RemoveDevice when the id is already in the
                // database map, otherwise NoDeviceState.
                if (deviceInfo == null) {
                    if (!containsDeviceId) {
                        DeviceState.NoDeviceState
                    } else {
                        DeviceState.RemoveDevice(action.deviceID)
                    }
                } else {
                    // With the flag off, or for devices that are not socks, the device is added
                    // directly. An id already in the map is treated as an update before any
                    // capability check.
                    when {
                        !enableGlobalAppMode -> DeviceState.AddDeviceWithoutCallingDISGlobalFFIsOff(deviceInfo)
                        !supportsCapabilities(deviceInfo) -> DeviceState.AddDeviceThatDoesntSupportCapabilities(deviceInfo)
                        containsDeviceId -> DeviceState.UpdateDevice(deviceInfo)
                        isItemEqual -> DeviceState.DeviceStateUnchanged
                        hasCapabilities -> DeviceState.AddDeviceCapabilitiesAlreadyLoaded(deviceInfo)
                        else -> {
                            // Side effect inside the computation: the device is parked under its
                            // DSN and stays out of the state until a load handler dispatches it or
                            // a reset clears the map.
                            devicesWaitingCapabilities[deviceInfo.dsn] = deviceInfo
                            DeviceState.DoNotAddDeviceAndWaitForCapabilities(deviceInfo)
                        }
                    }
                }
            }
            else -> DeviceState.NoDeviceState
        }

    /**
     * Only sock devices take part in capability loading; all other device kinds are added without
     * waiting.
     */
    private fun supportsCapabilities(device: Reference.Device): Boolean =
        when (device.info) {
            is DeviceInfo.SockDeviceInfo -> true
            else -> false
        }

    /**
     * Outcome of looking at one action for device changes. dispatchDeviceState turns it into a
     * DidUpdateDeviceInfo dispatch, a log-only wait, or nothing.
     */
    private sealed class DeviceState {
        object NoDeviceState : DeviceState()
        data class UpdateDevice(val deviceInfo: Reference.Device) : DeviceState()
        object DeviceStateUnchanged : DeviceState()
        data class AddDeviceThatDoesntSupportCapabilities(val deviceInfo: Reference.Device) : DeviceState()
        data class AddDeviceWithoutCallingDISGlobalFFIsOff(val deviceInfo: Reference.Device) : DeviceState()
        data class AddDeviceCapabilitiesAlreadyLoaded(val deviceInfo: Reference.Device) : DeviceState()
        data class DoNotAddDeviceAndWaitForCapabilities(val deviceInfo: Reference.Device) : DeviceState()
        data class RemoveDevice(val deviceId: String) : DeviceState()
    }

    /**
     * Outcome chosen by computeCapabilitiesState for one action. dispatchCapabilitiesState turns
     * it into a background load, a store dispatch, or nothing.
     */
    private sealed class CapabilitiesState {
        data class DeviceStateChangedUpdateCapabilitiesState(val updatedCapabilities: List<DeviceCapabilities>) :
            CapabilitiesState()

        data class LoadInitialCapabilitiesFromDIS(val userId: String) : CapabilitiesState()
        data class LoadSingleDeviceCapabilitiesFromDIS(val dsn: String) : CapabilitiesState()
        data class RemoveCapabilities(val dsn: String) : CapabilitiesState()
        object SkipState : CapabilitiesState()
        object IdleState : CapabilitiesState()
    }
}
