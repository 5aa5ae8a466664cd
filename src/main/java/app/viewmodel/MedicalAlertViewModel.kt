/*
 * Shows a full-screen alert for one sock device and closes it once the device state shows the
 * alert is over. showAlert looks up the monitoree, picks an AlertHandler subclass and an
 * AlertState.Content for the alert type, and publishes that content. It then starts a lazily
 * created job that passes every store state to updateSockAlert. updateSockAlert finds the sock by
 * deviceDsn and hands it to the current handler, which calls dismissAlertAndNavigate when the
 * alert no longer applies. onStop and onHidden go through the handler's dismiss, and some handlers
 * first dispatch a DisabledState sock setting.
 */
package app.viewmodel

import alerts.AlertType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ImageReferenceLoader
import app.account.StringResource
import app.analytics2.MedicalAlertAnalytics
import app.ayla.state.hasAlert
import app.ayla.state.SockDevice
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.DreamSockNotificationState
import app.sensor.SockDevice2
import app.ui.getServiceByDsn
import app.ui.findMonitoreeByServiceKey
import app.util.CoroutineDispatchers
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All per-alert fields below are overwritten by each showAlert call and read later by the
 * collector job, the handlers and the avatar loader, so one instance tracks only the most recent
 * alert.
 */
internal class MedicalAlertViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: ImageReferenceLoader,
    private val globalMedicalAlertNotificationLogger: MedicalAlertAnalytics,
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {

    /** The currently active alert handler. */
    private var handler: AlertHandler? = null

    /** The coroutine job observing for device status changes. */
    private var job: Job? = null

    /** Cached reference to the monitoree associated with the medical alert. */
    private var monitoree: Reference.Monitoree? = null

    /** The type of alert being handled. */
    private var alertType: AlertType? = null

    /** The DSN for the device associated with the alert. */
    private var deviceDsn: String? = null

    /** Indicates whether logging for the service-loaded-after-alert scenario is pending. */
    private var logServiceLoadedAfterAlert: Boolean = false

    /** Avatar URL lazy-loaded from the ImageReferenceLoader. */
    private var avatarUrl: String? = ""

    /** Timestamp marking when the alert was initiated, used for analytics. */
    private var alertStartTime: Long = -1

    /**
     * Only ever set to Content values in this class; dismissAlertAndNavigate does not reset it to
     * Idle, so observers keep the last content after the alert closes.
     */
    private val alertState = MutableStateFlow<AlertState>(AlertState.Idle)

    /** Builds the red vital-sign alert content with the given title. */
    private fun buildAlertContent(
        titleTextId: Int,
        babyName: String
    ): AlertState.Content {
        // Used by the five vital-sign types, which differ only in title. babyAvatar wraps whatever
        // avatarUrl holds at call time; showAlert has just reset it to null, so the photo normally
        // arrives later through loadBabyAvatar's copy.
        return AlertState.Content(
            primaryColorId = com.galbelia.sleep.R.color.alert_red,
            border = NotificationAnimatedBackgroundLayout.NotificationBorderType.Red,
            babyAvatar = BabyAvatar(photoUrl = avatarUrl),
            babyName = babyName,
            headerIcon = null,
            title = titleTextId,
            instructions = com.galbelia.sleep.R.string.alert_medical_check_on,
            paragraphs = listOf(
                AlertParagraph.Bulleted(
                    com.galbelia.sleep.R.string.alert_medical_vital_alert_bullet_details
                ),
                AlertParagraph.Normal(
                    StringResource(
                        com.galbelia.sleep.R.string.alert_medical_vital_alert_details,
                        listOf(babyName)
                    )
                )
            )
        )
    }

    /** Stops observing the device and dispatches the actions that close the alert. */
    private fun dismissAlertAndNavigate() {
        // Cancelled first so that updateSockAlert, which checks job.isActive, ignores any state
        // emitted by the dispatches below and cannot run this dismissal a second time.
        job?.cancel()

        // The order is full-screen idle, clear the in-app notification, then navigate to the
        // monitoree. The monitoree may be null here when showAlert could not resolve it.
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        store.dispatch(InAppNotificationsAction.SetAppNotification(clear = true))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
        // The history screen's monitoree id is only updated when a monitoree was resolved.
        monitoree?.let { m ->
            store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(m.id))
        }
    }

    /** Handles a state update containing the smart sock associated with the alert. */
    private fun updateSockAlert(state: AppState2) {
        // Also skips emissions after dismissAlertAndNavigate cancelled the job. The collector is
        // started only after `job`, deviceDsn and handler are assigned in showAlert.
        if (job?.isActive != true) {
            // Inactive covers both a job that was never started and one cancelled by dismissal.
            return
        }
        // Null only before the first showAlert, and the job does not exist until then.
        val dsn = deviceDsn
            ?: return

        // A missing entry or a device of another type leaves the alert as it is until a later
        // state contains the sock.
        val device = state.sockState.smartSocks[dsn]
        if (device !is SockDevice2) {
            return
        }

        // Check if service is loaded
        val service = store.state.core.getServiceByDsn(device.dsn)
        // Both lookups read the store's current state rather than the emitted snapshot. This local
        // monitoree shadows the field and feeds only the analytics check below; the field set in
        // showAlert stays unchanged.
        val monitoree = store.state.core.firebaseDatabase.findMonitoreeByServiceKey(service?.id)

        // Perform analytics logging when monitoree is available
        if (logServiceLoadedAfterAlert && service != null && monitoree != null) {
            // Example: alert shown at 1,000,000 ms and service found at 1,004,500 ms gives a
            // logged delay of 4,500 ms. The flag is then cleared, so this is logged at most once
            // per pending flag.
            val currentTime = System.currentTimeMillis()
            val timeSinceAlert = currentTime - alertStartTime
            globalMedicalAlertNotificationLogger.logServiceLoadedAfterAlert(timeSinceAlert)
            logServiceLoadedAfterAlert = false
        }

        // The handler alone decides whether the alert closes.
        handler?.checkSock(device)
    }

    /**
     * Entry point for displaying an alert. Room types throw IllegalStateException after the new
     * job, deviceDsn and monitoree have already been replaced; in that case the new job is not
     * started and the previous handler and state remain.
     */
    fun showAlert(
        alertType: AlertType,
        deviceDsn: String,
        babyId: String?,
        defaultChildName: String
    ) {
        // Cancel previous job if it exists
        job?.cancel()
        // LAZY keeps the collector from running before the handler and fields are set at the end
        // of this method. The transform step calls updateSockAlert for every state.
        // distinctUntilChanged then collapses the repeated Unit values, so collect only drains the
        // flow while the work happens upstream.
        job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            store.stateFlow
                .transform<AppState2, Unit> { state ->
                    updateSockAlert(state)
                    emit(Unit)
                }
                .distinctUntilChanged()
                .collect()
        }

        // Set on every showAlert, so timeSinceAlert is measured from the current alert.
        alertStartTime = System.currentTimeMillis()

        // Snapshot of the reference data used for the monitoree lookup and the mapping log below.
        val referenceStore = store.state.core.firebaseDatabase

        this.alertType = alertType
        this.deviceDsn = deviceDsn
        // A null babyId or an unknown id both leave monitoree null.
        this.monitoree = babyId?.let { referenceStore.monitorees[babyId] }

        // The flag is set here but only cleared after logging in updateSockAlert, so a resolved
        // monitoree on a later alert does not reset it.
        if (monitoree == null) {
            // When monitoree is missing, set flag to track when the service loads
            logServiceLoadedAfterAlert = true

            // Log the device and service mappings for the missing monitoree
            val deviceDsnMapping = referenceStore.devices.values
                .associate { it.dsn to it.id }
            // associate keeps the last pair for a repeated key, so duplicate dsns or service ids
            // appear once in the logged maps.
            val serviceKeyMapping = referenceStore.services.values
                .associate { it.id to it.deviceKey }
            globalMedicalAlertNotificationLogger.logNullMonitoreeIdAlert(deviceDsn, deviceDsnMapping, serviceKeyMapping)
        }
        val baby = monitoree
        // The default name is used whenever the monitoree is unresolved or has no first name.
        val babyName = baby?.firstName ?: defaultChildName

        // Reset avatar state before loading
        avatarUrl = null
        // Load avatar asynchronously in the background
        loadBabyAvatar(baby)

        // Each non-throwing branch assigns this before yielding its content, which lets it be a
        // val.
        val handler: AlertHandler
        val newAlertState = when (alertType) {
            AlertType.LowSensorBattery -> {
                val device = store.state.sockState.smartSocks[deviceDsn] as? SockDevice2
                // A missing or non-SockDevice2 device counts as level 0.
                val baseLevel = device?.baseLevel ?: 0
                // Divided by 60 and rounded up. Example: 61 gives ceil(1.017) = 2, 60 gives 1, and
                // 0 gives 0.
                val hoursRemaining = ceil(baseLevel / 60.0).toInt()

                val baseTextId: Int
                val textArgs: List<Any>
                // Values of 1 or less, including 0 for a missing device, select the under-an-hour
                // text, which takes only the name. Larger values also pass the hour count.
                if (hoursRemaining <= 1) {
                    baseTextId = com.galbelia.sleep.R.string.low_sock_battery_details_less_than_hour
                    textArgs = listOf(babyName)
                } else {
                    baseTextId = com.galbelia.sleep.R.string.low_sock_battery_details_hours_remaining
                    textArgs = listOf(babyName, hoursRemaining)
                }

                // Closes once the low sensor battery bit clears. It has no dismiss override, so
                // onStop sends no sock setting update.
                handler = LowBatteryAlertHandler()
                AlertState.Content(
                    primaryColorId = com.galbelia.sleep.R.color.alert_blue,
                    border = NotificationAnimatedBackgroundLayout.NotificationBorderType.Blue,
                    babyAvatar = BabyAvatar(photoUrl = avatarUrl),
                    babyName = babyName,
                    headerIcon = com.galbelia.sleep.R.drawable.ic_notification_low_sensor_battery,
                    title = com.galbelia.sleep.R.string.alert_medical_sock_battery,
                    instructions = com.galbelia.sleep.R.string.alert_medical_charge_sock,
                    paragraphs = listOf(
                        AlertParagraph.Normal(
                            StringResource(
                                baseTextId,
                                textArgs
                            )
                        )
                    )
                )
            }

            AlertType.SockDisconnected -> {
                handler = SockDisconnectedAlertHandler()
                // babyAvatar is null for this type, so loadBabyAvatar's copy also yields null and
                // no photo is shown.
                AlertState.Content(
                    primaryColorId = com.galbelia.sleep.R.color.alert_yellow,
                    border = NotificationAnimatedBackgroundLayout.NotificationBorderType.Yellow,
                    babyAvatar = null,
                    babyName = babyName,
                    headerIcon = com.galbelia.sleep.R.drawable.ic_notification_connection_issue_dream,
                    title = com.galbelia.sleep.R.string.alert_medical_sock_connection,
                    instructions = com.galbelia.sleep.R.string.alert_medical_check_on_station,
                    paragraphs = listOf(
                        AlertParagraph.Bulleted(
                            com.galbelia.sleep.R.string.alert_medical_sock_connection_bullet_details
                        )
                    )
                )
            }

            // Both types share one handler, which closes the alert only when neither the
            // sensor-off bit nor the low-integrity bit is set.
            AlertType.SockOff,
            AlertType.LowIntegrityRead -> {
                handler = SockPlacementAlertHandler()
                AlertState.Content(
                    primaryColorId = com.galbelia.sleep.R.color.alert_yellow,
                    border = NotificationAnimatedBackgroundLayout.NotificationBorderType.Yellow,
                    babyAvatar = BabyAvatar(photoUrl = avatarUrl),
                    babyName = babyName,
                    headerIcon = com.galbelia.sleep.R.drawable.alert_placement_issue,
                    title = com.galbelia.sleep.R.string.alert_medical_sock_placement,
                    instructions = com.galbelia.sleep.R.string.alert_medical_check_on_sock,
                    paragraphs = listOf(
                        AlertParagraph.Bulleted(
                            com.galbelia.sleep.R.string.alert_medical_placement_bullet_details
                        )
                    )
                )
            }

            // Closes when the discomfort bit clears.
            AlertType.Discomfort -> {
                handler = DiscomfortAlertHandler()
                AlertState.Content(
                    primaryColorId = com.galbelia.sleep.R.color.alert_lavender,
                    border = NotificationAnimatedBackgroundLayout.NotificationBorderType.Lavender,
                    babyAvatar = BabyAvatar(photoUrl = avatarUrl),
                    babyName = babyName,
                    headerIcon = null,
                    title = com.galbelia.sleep.R.string.alert_medical_sleep_assist_title,
                    instructions = com.galbelia.sleep.R.string.alert_medical_check_on,
                    paragraphs = listOf(
                        AlertParagraph.Normal(
                            StringResource(
                                com.galbelia.sleep.R.string.alert_medical_movement,
                                listOf(babyName)
                            )
                        ),
                        AlertParagraph.Bulleted(
                            com.galbelia.sleep.R.string.alert_medical_movement_details
                        )
                    )
                )
            }

            // VitalAlertHandler keeps the default checkAlertMask, so vital alerts close only when
            // the base flag is true or the sock setting is 0 or null.
            AlertType.LowOxygen -> {
                handler = VitalAlertHandler()
                buildAlertContent(
                    com.galbelia.sleep.R.string.alert_medical_low_o2_title,
                    babyName
                )
            }

            AlertType.LowHeartLowOxygen -> {
                handler = VitalAlertHandler()
                buildAlertContent(
                    com.galbelia.sleep.R.string.alert_medical_low_hr_low_o2_title,
                    babyName
                )
            }

            AlertType.LowHeart -> {
                handler = VitalAlertHandler()
                buildAlertContent(
                    com.galbelia.sleep.R.string.alert_medical_low_hr_title,
                    babyName
                )
            }

            AlertType.HighHeartLowOxygen -> {
                handler = VitalAlertHandler()
                buildAlertContent(
                    com.galbelia.sleep.R.string.alert_medical_high_hr_low_o2_title,
                    babyName
                )
            }

            AlertType.HighHeart -> {
                handler = VitalAlertHandler()
                buildAlertContent(
                    com.galbelia.sleep.R.string.alert_medical_high_hr_title,
                    babyName
                )
            }

            // Closes when the base power loss bit clears, and like low battery it sends no setting
            // update on dismiss.
            AlertType.BasePowerLoss -> {
                handler = BasePowerAlertHandler()
                AlertState.Content(
                    primaryColorId = com.galbelia.sleep.R.color.alert_yellow,
                    border = NotificationAnimatedBackgroundLayout.NotificationBorderType.Yellow,
                    babyAvatar = BabyAvatar(photoUrl = avatarUrl),
                    babyName = babyName,
                    headerIcon = com.galbelia.sleep.R.drawable.ic_plug_in_base_v3,
                    title = com.galbelia.sleep.R.string.alert_medical_sock_base_power,
                    instructions = com.galbelia.sleep.R.string.alert_medical_sock_plug_base,
                    paragraphs = listOf(
                        AlertParagraph.Normal(
                            StringResource(
                                com.galbelia.sleep.R.string.alert_medical_base_power_details,
                                listOf(babyName)
                            )
                        )
                    )
                )
            }

            // Room alerts are not displayed by this view model
            AlertType.HighRoomTemperature,
            AlertType.HighRoomHumidity,
            AlertType.LowRoomHumidity,
            AlertType.LowRoomTemperature ->
                throw IllegalStateException("cannot display alert type $alertType")
        }

        // Stored before the job starts so the first checked state uses this alert's handler rather
        // than the previous one.
        this.handler = handler
        // Published before the collector starts, so a dismissal on the first state still follows
        // this content.
        alertState.value = newAlertState
        // Started last, so the first state is checked with this job, deviceDsn and handler.
        job?.start()
    }

    /**
     * A null monitoree skips loading, leaving the photo null for this alert.
     */
    private fun loadBabyAvatar(monitoree: Reference.Monitoree?) {
        if (monitoree != null) {
            // Lazy load avatar in the background
            viewModelScope.launch(dispatchers.ioDispatcher) {
                // A null URL leaves avatarUrl and the state untouched.
                val url = imageReferenceLoader.getAvatarUrl(monitoree)
                if (url != null) {
                    withContext(dispatchers.mainDispatcher) {
                        // Apply only if this baby is still the one on the current alert
                        if (this@MedicalAlertViewModel.monitoree?.id != monitoree.id) {
                            return@withContext
                        }
                        // Update the avatarUrl field for future use
                        avatarUrl = url
                        // Update the current AlertState with the loaded avatar
                        val currentState = alertState.value
                        // Only Content is patched; Idle has no avatar to update.
                        if (currentState is AlertState.Content) {
                            // A null babyAvatar stays null after the safe-call copy.
                            val updatedBabyAvatar = currentState.babyAvatar?.copy(photoUrl = url)
                            // Copying the whole content keeps the title, colours and paragraphs
                            // chosen by showAlert.
                            alertState.value = currentState.copy(babyAvatar = updatedBabyAvatar)
                        }
                    }
                }
            }
        }
    }

    /**
     * The handler is not cleared after dismissal, so each call repeats the navigation dispatches
     * and any setting update.
     */
    fun onStop() {
        handler?.dismiss()
    }

    /**
     * Same path as onStop: both leave through the current handler's dismiss.
     */
    fun onHidden() {
        handler?.dismiss()
    }

    /** Returns an immutable flow of the current alert display state. */
    fun getAlertState(): StateFlow<AlertState> = alertState.asStateFlow()


    /**
     * Inner, so subclasses reach deviceDsn, store and dismissAlertAndNavigate directly. Subclasses
     * customise only the mask check and the dismiss side effects.
     */
    private open inner class AlertHandler {

        fun checkSock(sock: SockDevice2) {
            // Only an explicit true counts. Example: baseFlag true dismisses even with alert bits
            // set, and a null or zero sockSetting also dismisses.
            val base = sock.baseFlag == true
            val currentAlerts = sock.sockSetting ?: 0
            if (!base && currentAlerts != 0) {
                // Reached only with the sock off the base and at least one bit set.
                checkAlertMask(currentAlerts)
            } else {
                dismissAlertAndNavigate()
            }
        }

        // With no override, any nonzero mask keeps the alert open.
        open fun checkAlertMask(currentAlerts: Int) {
            // Does nothing by default
        }

        // Base behaviour only closes the alert; overrides add a setting update first.
        open fun dismiss() {
            dismissAlertAndNavigate()
        }
    }

    private inner class VitalAlertHandler : AlertHandler() {
        /**
         * The DisabledState update is dispatched before the navigation actions, and is skipped
         * when deviceDsn is null.
         */
        override fun dismiss() {
            deviceDsn?.let {
                store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        dsn = it,
                        sockUpdate = DreamSockNotificationState.DisabledState
                    )
                )
            }
            super.dismiss()
        }
    }

    /**
     * Example: a mask holding only another bit, with low battery clear, still dismisses.
     */
    private inner class LowBatteryAlertHandler : AlertHandler() {
        override fun checkAlertMask(currentAlerts: Int) {
            val lowBatteryAlert =
                currentAlerts.hasAlert(SockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK)
            if (!lowBatteryAlert) {
                dismissAlertAndNavigate()
            }
        }
    }

    /**
     * Dismissal also sends the DisabledState sock setting for the alert's device.
     */
    private inner class SockDisconnectedAlertHandler : AlertHandler() {
        override fun checkAlertMask(currentAlerts: Int) {
            val sockDisconnectedAlert = currentAlerts.hasAlert(SockDevice.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK)
            if (!sockDisconnectedAlert) {
                dismissAlertAndNavigate()
            }
        }

        override fun dismiss() {
            deviceDsn?.let {
                store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        dsn = it,
                        sockUpdate = DreamSockNotificationState.DisabledState
                    )
                )
            }
            super.dismiss()
        }
    }

    private inner class SockPlacementAlertHandler : AlertHandler() {
        override fun checkAlertMask(currentAlerts: Int) {
            val offSockAlert =
                currentAlerts.hasAlert(SockDevice.AlarmMask.SENSOR_OFF_ALARM_MASK)
            val lowIntegrityReadAlert = currentAlerts.hasAlert(SockDevice.AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK)

            // Example: a mask with only the low-integrity bit set keeps the alert open.
            if (!offSockAlert && !lowIntegrityReadAlert) {
                dismissAlertAndNavigate()
            }
        }

        override fun dismiss() {
            deviceDsn?.let {
                store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        dsn = it,
                        sockUpdate = DreamSockNotificationState.DisabledState
                    )
                )
            }
            super.dismiss()
        }
    }

    /**
     * Follows the same dismiss pattern as the vital and placement handlers.
     */
    private inner class DiscomfortAlertHandler : AlertHandler() {
        override fun checkAlertMask(currentAlerts: Int) {
            val discomfortAlert =
                currentAlerts.hasAlert(SockDevice.AlarmMask.DISCOMFORT_ALARM_MASK)
            if (!discomfortAlert) {
                dismissAlertAndNavigate()
            }
        }

        override fun dismiss() {
            deviceDsn?.let {
                store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        dsn = it,
                        sockUpdate = DreamSockNotificationState.DisabledState
                    )
                )
            }
            super.dismiss()
        }
    }

    /**
     * Only the base power loss bit keeps this alert open.
     */
    private inner class BasePowerAlertHandler : AlertHandler() {
        override fun checkAlertMask(currentAlerts: Int) {
            val basePowerLossAlert =
                currentAlerts.hasAlert(SockDevice.AlarmMask.BASE_POWER_LOSS_MASK)
            if (!basePowerLossAlert) {
                dismissAlertAndNavigate()
            }
        }
    }

    /**
     * Display state exposed through getAlertState.
     */
    sealed class AlertState {
        object Idle : AlertState()

        /**
         * Colour, icon and text fields hold resource ids. A null headerIcon means no header icon,
         * as in the vital and discomfort content.
         */
        data class Content(
            val primaryColorId: Int,
            val border: NotificationAnimatedBackgroundLayout.NotificationBorderType,
            val babyAvatar: BabyAvatar?,
            val babyName: String?,
            val headerIcon: Int?,
            val title: Int,
            val instructions: Int,
            val paragraphs: List<AlertParagraph>
        ) : AlertState()

    }

    /**
     * photoUrl is null until loadBabyAvatar finds a URL.
     */
    data class BabyAvatar(val photoUrl: String?)

    /**
     * Normal carries a resource with format arguments such as the baby's name; Bulleted carries a
     * bare string id.
     */
    sealed class AlertParagraph {
        data class Normal(val stringResource: StringResource) : AlertParagraph()
        data class Bulleted(val stringResId: Int) : AlertParagraph()
    }
}
