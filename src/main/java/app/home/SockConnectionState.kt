/*
 * Describes the sock connection for display. Idle carries no data, while each MonitoringState
 * variant carries the monitoree name, a status string resource and a RecoveryModeState. Only
 * Connected adds base station, battery and Bluetooth fields, and flags for showing the
 * base-station-off and recovery-mode-off confirmations.
 */
package app.home

import androidx.annotation.StringRes
import app.ui.WifiStrength
import com.galbelia.sleep.R

sealed class SockConnectionState {
    object Idle : SockConnectionState()

    /**
     * Each data class overrides the shared open fields, so those fields are part of its equals,
     * hashCode and copy.
     */
    sealed class MonitoringState(
        open val monitoreeName: String?,
        @StringRes open val sockStatusStringRes: Int,
        open val recoveryModeState: RecoveryModeState
    ) : SockConnectionState() {

        data class Connecting(
            override val monitoreeName: String?,
            @StringRes override val sockStatusStringRes: Int,
            override val recoveryModeState: RecoveryModeState
        ) : MonitoringState(monitoreeName, sockStatusStringRes, recoveryModeState)

        data class Disconnected(
            override val monitoreeName: String?,
            @StringRes override val sockStatusStringRes: Int,
            override val recoveryModeState: RecoveryModeState
        ) : MonitoringState(monitoreeName, sockStatusStringRes, recoveryModeState)

        data class Connected(
            override val monitoreeName: String?,
            @StringRes override val sockStatusStringRes: Int,

            val isBaseStationOnOffTextEnabled: Boolean,
            val isBaseStationOnOffSwitchAndStateEnabled: Boolean,
            val isBaseStationOn: Boolean,
            val baseStationWifiType: WifiStrength,

            val isBatteryStatusEnabled: Boolean,
            val sockBatteryLife: BatteryState,
            val bluetoothStatusType: BluetoothStatus,
            val sockBackupBatteryLife: BatteryStatus,
            val shouldShowBaseStationOffDialogConfirmation: Boolean,
            val shouldShowRecoveryModeOffConfirmation: Boolean,
            override val recoveryModeState: RecoveryModeState
        ) : MonitoringState(monitoreeName, sockStatusStringRes, recoveryModeState) {
            /**
             * Picks the base station label. It is off only when the text is disabled, the switch
             * is enabled and the station is off. It is a dash when the text and the switch are
             * both disabled, and on in every other case, including whenever the text is enabled.
             * For example, text false, switch true and station on gives on.
             */
            @get:StringRes
            val baseStationOnOffStringRes: Int
                get() = if (!isBaseStationOnOffTextEnabled && isBaseStationOnOffSwitchAndStateEnabled && !isBaseStationOn) {
                    R.string.off
                } else if (!isBaseStationOnOffTextEnabled && !isBaseStationOnOffSwitchAndStateEnabled) {
                    R.string.dash
                } else {
                    R.string.on
                }
        }
    }
}
