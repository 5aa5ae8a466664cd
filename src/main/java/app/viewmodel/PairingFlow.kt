/*
 * Turns device state flows into OTA state, an error flag and download progress, and reduces
 * pairing flags and progress values into button, text and progress bar states for the setup
 * screen. Only downloadProgressFlow has state: the instance field simulated, which carries over
 * between collections. The reducers depend only on their arguments.
 */
package app.viewmodel

import app.camera.setup.DeviceState
import app.camera.setup.OtaDevice
import app.camera.setup.OtaError
import app.camera.setup.OtaState
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Pairing and OTA progress flows.
 *
 * These transformations convert raw device state and generic pairing progress
 * into the UI-facing button, text and progress bar states.
 */
class PairingFlow {

    // Simulated progress shown while the device flashes, reboots or finishes;
    // it is kept on the instance, so it carries over between collections.
    private var simulated = 0

    // --- public API -------------------------------------------------------

    fun otaStateFlow(deviceFlow: Flow<DeviceState>): Flow<OtaState> =
        deviceFlow.map { if (it is OtaDevice) it.otaState else OtaState.IdleState }

    /**
     * Emits true unless the device is an OtaDevice whose OTA state is not idle and whose error is
     * FailedError.
     */
    fun otaErrorFlow(deviceFlow: Flow<DeviceState>): Flow<Boolean> =
        deviceFlow.map {
            it !is OtaDevice ||
                (it.otaState == OtaState.IdleState || it.otaErrorState !is OtaError.FailedError)
        }

    fun downloadProgressFlow(deviceFlow: Flow<OtaDevice>): Flow<Int> =
        flow {
            deviceFlow.collect { device ->
                val progress = when (device.otaState) {
                    // While downloading, the device's own reported progress is passed through
                    // unchanged.
                    OtaState.DownloadingState -> device.downloadProgress
                    OtaState.FlashingState,
                    OtaState.RebootingState,
                    OtaState.FinishingState
                    -> {
                        // Each emission in these states adds 5, capped at 95 (0→5…90→95, then it
                        // stays at 95). Nothing in the class resets it.
                        if (simulated < 95) simulated += 5
                        simulated
                    }
                    else -> 0
                }
                // One value is emitted for every upstream device; states not listed above emit 0.
                emit(progress)
            }
        }

    // --- reducers ---------------------------------------------------------

    fun buttonState(pairingCompleted: Boolean, hasError: Boolean): SetupUiState.ButtonState =
        SetupUiState.ButtonState(
            R.string.navigate_next,
            pairingCompleted && hasError,
        )

    fun progressStep(step: Int, pairingCompleted: Boolean, otaErrorState: OtaError?): SetupUiState.ProgressBarState {
        // Buckets the step into quarters: for example, 30 picks gathering_twigs. Negative steps or
        // steps above 75 fall to settling_in.
        val descRes = when (step) {
            in 0..25 -> R.string.finding_tree
            in 26..50 -> R.string.gathering_twigs
            in 51..75 -> R.string.building_nest
            else -> R.string.settling_in
        }
        // Marked failed only when pairing has not completed and the error is FailedError.
        val failed = !pairingCompleted && otaErrorState is OtaError.FailedError
        return SetupUiState.ProgressBarState(descRes, step, failed)
    }

    /**
     * True only when both values are non-null and non-empty; whitespace-only strings still pass.
     */
    fun nonBlank(ssid: String?, currentSsid: String?): Boolean =
        !currentSsid.isNullOrEmpty() && !ssid.isNullOrEmpty()

    fun pairingTitleRes(ssidReady: Boolean, pairingCompleted: Boolean): Int =
        if (ssidReady && pairingCompleted) R.string.pairing_success
        else R.string.camera_2_registration_title

    fun navigateButtonState(hasError: Boolean, pairingCompleted: Boolean): SetupUiState.ButtonState {
        // Enabled under the same rule as buttonState, with the parameters in the opposite order.
        val enabled = hasError && pairingCompleted
        return SetupUiState.ButtonState(R.string.navigate_next, enabled)
    }

    /**
     * The second argument is always true, whichever message is chosen.
     */
    fun pleaseWaitState(pairingCompleted: Boolean, hasError: Boolean): SetupUiState.TextViewState =
        SetupUiState.TextViewState(
            if (pairingCompleted && hasError) R.string.next_update
            else R.string.please_wait_while_pairing,
            true,
        )

    fun camStatusProgressState(progress: Int, otaError: Boolean): SetupUiState.ProgressBarState {
        val descRes = when (progress) {
            in 0..25 -> R.string.cam_status_connecting_wifi
            in 26..50 -> R.string.cam_status_registering
            in 51..75 -> R.string.cam_status_connecting_app
            else -> R.string.cam_status_finishing_up
        }
        // Progress 60 selects cam_status_connecting_app. The third argument is otaError negated.
        return SetupUiState.ProgressBarState(descRes, progress, !otaError)
    }
}
