/*
 * Tracks a smart sock firmware update during setup and routes the user onward when it ends. In
 * onStart the fragment reads its arguments and the store, then subscribes; while listening, each
 * store update is turned into an OtaState from the setup device's base status, update timestamp
 * and code. The otaState setter acts only on a change: it redraws the page, shows the lost-wifi or
 * failed dialog, or ends the flow. sendOtaResult is the single exit: it stops listening,
 * dispatches the follow-up flag and a full-screen navigation, with the target chosen by
 * canContinueSetup as read at start.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.redux.AppState2
import app.ayla.state.SockDevice.AlertLevel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentSockSetupOtaUpdatingV3Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import app.audio.DeviceRegistry
import app.flow.state.NavigationEvent
import app.preferences.StateListener
import app.sensor.DreamSockNotificationState
import app.sensor.SockDevice2
import app.sensor.SockStatus
import app.setup.SetupMode
import app.util.themedColor
import app.ui.showActionDialog
import app.ui.showConfirmDialog
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * UI to support v3 Sock setup firmware update flow.
 */
class SockSetupOtaUpdatingV3Fragment :
    OwletFragment(R.layout.fragment_sock_setup_ota_updating_v3),
    StateListener<AppState2> {
    /**
     * Page states derived from the device; the otaState setter maps each one to a UI action.
     */
    private enum class OtaState {
        NONE,
        SUCCESS,
        RECEIVING_IMAGE,
        AWAITING_CHARGE,
        UPDATING_SENSOR_OR_SOCK,
        BASE_OFFLINE,
        FAILED
    }

    private val binding by viewBinding(FragmentSockSetupOtaUpdatingV3Binding::bind)

    /**
     * Gates newState: sendOtaResult and onStop clear it, and onStart sets it again, so updates
     * that arrive after the flow ends change nothing.
     */
    private var listening: Boolean = true
    /**
     * True when the store had no pending OTA follow-up at onStart; it selects the footer layout
     * and which screen sendOtaResult opens.
     */
    private var canContinueSetup: Boolean = true
    /**
     * Read from the fragment arguments in onStart and passed on to the YoureOwlSet screen.
     */
    private var subtextPage: SetupMode = SetupMode.BabyReadings
    /**
     * Dismiss listener for the failed dialog; because the guard sets updateCompleted, a dismissal
     * after the "update later" handler has run does not send a second result.
     */
    private val cancelListener: (DialogInterface) -> Unit = { _ ->
        if (!updateCompleted) {
            updateCompleted = true
            sendOtaResult(false, false)
        }
    }

    // After ignoring an 'base offline' dialog, don't show any subsequent
    // ones for the remainder of the current OTA update.
    private var baseOfflineIgnored = false

    // Once true, it is no longer necessary to continue checking for
    // the completion status of the firmware update because it has
    // been accounted for by dismissing the update failed dialog.
    private var updateCompleted = false

    /**
     * Holds only the lost-wifi dialog, so the setter can cancel it when the state moves off
     * BASE_OFFLINE.
     */
    private var dialog: AlertDialog? = null

    private var otaState: OtaState = OtaState.NONE
    set(value) {
        // Identical repeated states are dropped, so a stream of unchanged store updates does not
        // redraw the page or stack dialogs.
        if (value == field) {
            return
        }

        // Leaving BASE_OFFLINE closes the lost-wifi dialog that this state opened.
        if (field == OtaState.BASE_OFFLINE) {
            dialog?.let {
                it.cancel()
                dialog = null
            }
        }

        field = value

        // NONE, RECEIVING_IMAGE and UPDATING_SENSOR_OR_SOCK share one layout; SUCCESS ends the
        // flow as a success without asking the user.
        when (value) {
            OtaState.NONE ->
                launchStateUi()
            OtaState.RECEIVING_IMAGE ->
                launchStateUi()
            OtaState.AWAITING_CHARGE ->
                launchAwaitingCharge()
            OtaState.UPDATING_SENSOR_OR_SOCK ->
                launchStateUi()
            OtaState.BASE_OFFLINE ->
                showLostWifiDialog()
            OtaState.SUCCESS ->
                sendOtaResult(true, false)
            OtaState.FAILED ->
                showFailedDialog()
            else -> Unit
        }
    }

    private fun showFailedDialog() {
        lifecycleScope.launch {
            val title = resources.getString(R.string.sock_v3_setup_ota_update_failed_message)

            val message = resources.getString(
                R.string.sock_v3_setup_ota_update_failed_sub_text
            )
            showActionDialog(
                title,
                message,
                R.string.update_later,
                { _, _ ->
                    updateCompleted = true
                    // updateCompleted is set before the result is sent, so the dismiss listener
                    // that follows sees it and does nothing.
                    sendOtaResult(false, false)
                },
                DialogInterface.OnDismissListener(cancelListener)
            )
        }
    }

    private fun showLostWifiDialog() {
        lifecycleScope.launch {
            val title = resources.getString(
                R.string.sock_v3_setup_ota_lost_sock_wifi_message
            )
            val message = resources.getString(
                R.string.sock_v3_setup_ota_lost_sock_wifi_sub_text
            )
            // Both buttons set baseOfflineIgnored, so resolveOtaState stops reporting BASE_OFFLINE
            // for this fragment instance; "try again" keeps listening, while "later" ends the flow
            // as a failure.
            dialog = showConfirmDialog(
                title,
                message,
                R.string.try_again,
                R.string.later,
                { baseOfflineIgnored = true },
                {
                    baseOfflineIgnored = true
                    sendOtaResult(false, false)
                }
            )
        }
    }

    private fun launchStateUi(): Job {
        val b = binding
        return lifecycleScope.launch {
            // The footer colour is skipped when the fragment has no context.
            context?.let {
                b.navigationFooter.continueText.setTextColor(
                    themedColor(
                        it,
                        R.color.navigation_text_mint,
                        it.theme
                    )
                )
            }
            // When setup can continue, Continue leaves early through sendOtaResult(false, true),
            // which records that the finishing page is still owed; otherwise only the finishing
            // text is shown and the button is hidden.
            when (canContinueSetup) {
                true -> {
                    b.titleText.text = resources.getString(
                        R.string.sock_v3_setup_ota_updating_title
                    )
                    b.messageText.text = resources.getString(
                        R.string.sock_v3_setup_ota_updating_message
                    )
                    b.updatingIndicator.visibility = View.VISIBLE
                    b.updatingDetails.visibility = View.VISIBLE
                    b.navigationFooter.continueButton.visibility = View.VISIBLE
                    b.navigationFooter.continueButton.setOnClickListener { sendOtaResult(false, true) }
                    b.navigationFooter.continueButton.isEnabled = true
                }
                else -> {
                    b.titleText.text = resources.getString(
                        R.string.sock_v3_setup_ota_finishing_title
                    )
                    b.messageText.text = resources.getString(
                        R.string.sock_v3_setup_ota_finishing_message
                    )
                    b.updatingIndicator.visibility = View.VISIBLE
                    b.updatingDetails.visibility = View.VISIBLE
                    b.navigationFooter.continueButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The paused layout hides the progress views and Continue, leaving only the back button.
     */
    private fun launchAwaitingCharge(): Job {
        val b = binding
        return lifecycleScope.launch {
            b.titleText.text = resources.getString(
                R.string.sock_v3_setup_ota_update_paused_title
            )
            b.messageText.text = resources.getString(
                R.string.sock_v3_setup_ota_update_paused_message
            )
            b.updatingIndicator.visibility = View.GONE
            b.updatingDetails.visibility = View.GONE
            b.navigationFooter.continueButton.visibility = View.GONE
        }
    }

    private fun resolveOtaState(state: AppState2): OtaState {
        val device = state.sockState.smartSocks.findDevice(state.appState.sockSetupState.dsn.orEmpty())

        // A missing device, or one that is not a SockDevice2, counts as a failed update.
        return when (device) {
            null -> OtaState.FAILED
            else -> {
                val baseOffline = device.status == SockStatus.BASE_OFFLINE
                val timestamp = device.baseTimestamp
                val code = device.baseCode

                // An offline base wins only until the user answers the lost-wifi dialog; after
                // that, the timestamp and code alone decide.
                if (baseOffline && !baseOfflineIgnored) {
                    OtaState.BASE_OFFLINE
                } else {
                    val resolvedState = resolveStateFromStatus(
                        timestamp,
                        code
                    )
                    resolvedState
                }
            }
        }
    }

    private fun sendOtaResult(otaSuccess: Boolean, stopOnOtaFinishingPage: Boolean) {
        // Listening stops first, so a state resolved from a later update cannot start a second
        // exit.
        listening = false
        // Example: the Continue button calls this with (false, true), which dispatches the
        // follow-up flag as true and then opens WellnessDone; success opens the tutorial intro.
        // Without canContinueSetup, the flag is cleared and YoureOwlSet is shown.
        if (canContinueSetup) {
            GalbeLiaApp.store.dispatch(
                DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(
                    stopOnOtaFinishingPage
                )
            )
            when {
                otaSuccess ->
                    GalbeLiaApp.store.dispatch(
                        NavigationAction.ShowFullScreen(
                            NavigationEvent.SockTutorialIntro
                        )
                    )
                !otaSuccess ->
                    GalbeLiaApp.store.dispatch(
                        NavigationAction.ShowFullScreen(
                            NavigationEvent.WellnessDone
                        )
                    )
            }
        } else {
            GalbeLiaApp.store.dispatch(
                DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(
                    null
                )
            )
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.YoureOwlSet(subtextPage)
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()

        binding.apply {
            // The stored int is used as an ordinal index into SetupMode.values(), matching what
            // newInstance writes.
            val modes = SetupMode.values()
            subtextPage = modes[
                arguments?.getInt(
                    "owl-set-page-subtext"
                ) ?: SetupMode.None.ordinal
            ]

            // A follow-up already pending in the store means this page ends setup instead of
            // offering Continue.
            canContinueSetup =
                GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.otaUpdateInSetupNeedsFollowup == null

            backButton.setOnClickListener { onBackPressed() }
            navigationFooter.continueText.text = getString(R.string.sock_v3_setup_ota_continue_setup)

            // The state is reset and listening enabled before subscribing, so the first update
            // delivered is processed.
            otaState = OtaState.NONE
            listening = true
            GalbeLiaApp.store.subscribe(this@SockSetupOtaUpdatingV3Fragment)
        }
    }

    override fun onStop() {
        // Listening is cleared before unsubscribing, so an update delivered in between is ignored.
        listening = false
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // Asks for confirmation before cancelling setup; the back press is always consumed.
        val dialogTitle = resources.getString(
            R.string.sock_v3_going_back_will_cancel_setup_title
        )
        val dialogMessage = resources.getString(
            R.string.sock_v3_going_back_will_cancel_setup_message
        )

        // Going back marks the sock notification state inactive, clears the follow-up flag and
        // returns to the named base-connection state; staying does nothing.
        showConfirmDialog(
            dialogTitle,
            dialogMessage,
            R.string.go_back,
            R.string.stay_on_page,
            onPositive = {
                GalbeLiaApp.store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        GalbeLiaApp.store.state.appState.sockSetupState.dsn.orEmpty(),
                        DreamSockNotificationState.InactiveState
                    )
                )
                GalbeLiaApp.store.dispatch(
                    DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(
                        null
                    )
                )
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.BackToNamedState(
                            "lets-connect-the-base"
                        )
                    )
                )
            },
            onNegative = {}
        )

        return true
    }

    /**
     * Updates are ignored once the flow has ended or the fragment has stopped.
     */
    override fun newState(state: AppState2) {
        if (listening) {
            otaState = resolveOtaState(state)
        }
    }

    /**
     * The image stage is allowed 15 minutes from the timestamp: a timestamp 10 minutes old gives
     * RECEIVING_IMAGE, and one 16 minutes old gives FAILED.
     */
    private fun stateFromImageTime(firmwareUpdateTime: Date) =
        if (Date().time - firmwareUpdateTime.time > 15L * 60L * 1_000L) {
            OtaState.FAILED
        } else {
            OtaState.RECEIVING_IMAGE
        }

    /**
     * The charge stage is allowed only 2 minutes: a timestamp 90 seconds old gives
     * AWAITING_CHARGE, and one 3 minutes old gives FAILED.
     */
    private fun stateFromChargeTime(firmwareUpdateTime: Date) =
        if (Date().time - firmwareUpdateTime.time > 2L * 60L * 1_000L) {
            OtaState.FAILED
        } else {
            OtaState.AWAITING_CHARGE
        }

    /**
     * The sensor or sock stage is allowed 20 minutes before it counts as failed.
     */
    private fun stateFromSensorTime(firmwareUpdateTime: Date) =
        if (Date().time - firmwareUpdateTime.time > 20L * 60L * 1_000L) {
            OtaState.FAILED
        } else {
            OtaState.UPDATING_SENSOR_OR_SOCK
        }

    /**
     * Once updateCompleted is set, every later update resolves to SUCCESS. A null timestamp or the
     * None code also means success, each known in-progress code is checked against its own time
     * limit, and any other code fails.
     */
    private fun resolveStateFromStatus(
        firmwareUpdateTime: Date?,
        firmwareUpdateStatus: Int?
    ): OtaState {
        if (updateCompleted) {
            return OtaState.SUCCESS
        }
        return when {
            firmwareUpdateTime == null -> OtaState.SUCCESS
            firmwareUpdateStatus == AlertLevel.None.value -> OtaState.SUCCESS
            firmwareUpdateStatus == AlertLevel.ReceivingImage.value -> stateFromImageTime(
                firmwareUpdateTime
            )
            firmwareUpdateStatus == AlertLevel.AwaitingCharge.value -> stateFromChargeTime(
                firmwareUpdateTime
            )
            firmwareUpdateStatus == AlertLevel.CustomerImpact.value ||
                firmwareUpdateStatus == AlertLevel.CriticalCustomerImpact.value -> stateFromSensorTime(
                firmwareUpdateTime
            )
            else -> OtaState.FAILED
        }
    }

    /**
     * The safe cast returns null for an entry of another type, and resolveOtaState treats that as
     * FAILED.
     */
    private fun DeviceRegistry.findDevice(id: String): SockDevice2? =
        this[id] as? SockDevice2

    companion object {
        /**
         * @param subtextPage which subtext to display
         */
        @JvmStatic
        fun newInstance(subtextPage: SetupMode?) = SockSetupOtaUpdatingV3Fragment().apply {
            // The ordinal is written under the same key that onStart reads, and a null mode is
            // stored as None.
            arguments = Bundle().apply {
                putInt(
                    "owl-set-page-subtext",
                    (subtextPage ?: SetupMode.None).ordinal
                )
            }
        }
    }
}
