/*
 * Renders a collapsible status panel for a monitored sock connection, driven through the single
 * entry point setSockControlHubData. The idle state hides the panel. Any monitoring state shows it
 * and is pushed through one helper per row: base station, Wi-Fi, sock battery, Bluetooth, backup
 * battery and recovery mode. Disconnected and Connecting pass fixed placeholder values to the same
 * helpers that Connected fills from live data, so each call rewrites every row. Each row writes
 * its state onto both an expanded and a collapsed icon, and the init click handler switches which
 * layout is shown. The listener setters only wire controls to caller code.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.galbelia.sleep.R
import app.databinding.SockControlHubBinding
import app.home.BatteryState
import app.home.BatteryStatus
import app.home.BluetoothStatus
import app.home.RecoveryModeState
import app.home.SockConnectionState
import app.ui.withAlphaPercent
import app.ui.WifiStrength
import app.ui.DialogUtils
import java.util.concurrent.TimeUnit

class GlobalSockControlHubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater by lazy { LayoutInflater.from(context) }
    /**
     * Inflates the layout and attaches it to this view. It is first touched in init, so the child
     * views exist as soon as construction finishes.
     */
    private val binding by lazy { SockControlHubBinding.inflate(inflater, this, true) }

    /**
     * Re-resolved from the theme on every read rather than cached, so colours always follow the
     * current context's theme.
     */
    @get:ColorInt
    private val onSurfaceColor: Int get() = DialogUtils.getThemeColor(context, R.attr.colorOnSurface)

    @get:ColorInt
    private val primaryColor: Int get() = DialogUtils.getThemeColor(context, com.tutk.IOTC.R.attr.colorPrimary)

    // On-surface colour with reduced alpha, used for disabled elements
    @get:ColorInt
    private val disabledColor: Int get() = onSurfaceColor.withAlphaPercent(40)

    /**
     * Dash placeholder shown as the base station state whenever there is no reading.
     */
    @get:StringRes
    private val noReadingStringRes: Int get() = R.string.dash

    /**
     * Starts true, so the first tap on the chevron collapses the panel.
     */
    private var expanded: Boolean = true

    init {
        binding.expandCollapseButton.setOnClickListener {
            expanded = !expanded
            binding.expandCollapseButton.setImageResource(
                if (expanded) R.drawable.ic_up_chevron else R.drawable.ic_down_chevron
            )
            binding.expandCollapseButton.flipVertically()
            // The two layouts are set from the same flag with opposite values, so exactly one of
            // them is visible after each tap.
            binding.collapsedLayout.isGone = expanded
            binding.expandedLayout.isGone = !expanded
        }
    }

    private fun hideContent() {
        // Used only for the idle state. showContent reverses it, so the two must stay paired.
        binding.root.isGone = true
    }
    private fun showContent() {
        binding.root.isGone = false
    }
    /**
     * Two flags separate the label/icon styling from the switch and state text. For example, label
     * false and switch true gives a grey icon and label, an enabled switch, and a state text still
     * in on-surface colour.
     */
    private fun applyBaseStationState(
        isBaseOnOffLabelAndIconEnabled: Boolean,
        isBaseOnOffSwitchAndStateEnabled: Boolean,
        isBaseOn: Boolean,
        @StringRes baseStationOnOffStringRes: Int
    ) {
        binding.baseOnSwitch.isEnabled = isBaseOnOffSwitchAndStateEnabled
        // Setting isChecked from code triggers any listener registered through
        // setBaseOnCheckedChangeListener when the value changes, so that listener also runs on
        // data updates and not only on user taps.
        binding.baseOnSwitch.isChecked = isBaseOn
        binding.baseStationState.text = context.getString(baseStationOnOffStringRes)

        if (isBaseOnOffLabelAndIconEnabled) {
            binding.baseStationExpandedImage.imageTintList = ColorStateList.valueOf(primaryColor)
            binding.baseStationCollapsedImage.imageTintList =
                ColorStateList.valueOf(primaryColor)

            binding.baseStationOnOffLabel.setTextColor(onSurfaceColor)
            binding.baseStationState.setTextColor(onSurfaceColor)
        } else {
            binding.baseStationExpandedImage.imageTintList = ColorStateList.valueOf(disabledColor)
            binding.baseStationCollapsedImage.imageTintList =
                ColorStateList.valueOf(disabledColor)

            binding.baseStationOnOffLabel.setTextColor(disabledColor)
            // Inside the disabled branch, the state text stays readable only when the switch
            // itself is usable.
            binding.baseStationState.setTextColor(
                if (isBaseOnOffSwitchAndStateEnabled) onSurfaceColor else disabledColor
            )
        }
    }

    /**
     * Icon colour and alpha come straight from the caller. The enabled flag only decides whether
     * the label and status text use on-surface or disabled colour.
     */
    private fun applyBluetoothState(
        @StringRes bluetoothStrengthStringRes: Int,
        @ColorRes bluetoothIconColorRes: Int,
        bluetoothIconAlpha: Float,
        isBluetoothLabelAndStatusEnabled: Boolean,
    ) {
        binding.bluetoothStatus.text = context.getString(bluetoothStrengthStringRes)

        // Resolves a colour resource, not a theme attribute, unlike the colour getters above.
        val color = ContextCompat.getColor(context, bluetoothIconColorRes)
        binding.bluetoothExpandedImage.imageTintList = ColorStateList.valueOf(color)
        binding.bluetoothCollapsedImage.imageTintList = ColorStateList.valueOf(color)

        binding.bluetoothExpandedImage.alpha = bluetoothIconAlpha
        binding.bluetoothCollapsedImage.alpha = bluetoothIconAlpha

        if (isBluetoothLabelAndStatusEnabled) {
            binding.bluetoothStatus.setTextColor(onSurfaceColor)
            binding.bluetoothStatusLabel.setTextColor(onSurfaceColor)
        } else {
            binding.bluetoothStatus.setTextColor(disabledColor)
            binding.bluetoothStatusLabel.setTextColor(disabledColor)
        }
    }

    /**
     * Whether the switch can be used, how the expanded row is styled and the on/off look of the
     * collapsed icon come from separate flags, so they can disagree.
     */
    private fun applyRecoveryModeState(
        isRecoveryModeStatusLoaded: Boolean,
        isRecoveryModeOn: Boolean,
        isRecoveryModeSupported: Boolean,
        isRecoveryModeStatusChanging: Boolean,
    ) {
        val recoveryModeLabel = when {
            // Before loading, the label is built from the empty-string resource, which keeps the
            // surrounding template text without an on/off value.
            isRecoveryModeStatusLoaded.not() -> context.getString(R.string.empty_string)
            isRecoveryModeOn -> context.getString(R.string.global_app_sock_control_hub_sock_recovery_mode_on)
            else -> context.getString(R.string.global_app_sock_control_hub_sock_recovery_mode_off)
        }

        // Unsupported hides both the collapsed icon and the whole expanded row. Their contents are
        // still updated below.
        binding.recoveryModeCollapsedImage.isGone = isRecoveryModeSupported.not()
        binding.recoveryModeExpandedRow.isGone = isRecoveryModeSupported.not()

        // As with the base station switch, setting this from code reaches the listener set in
        // setRecoveryModeCheckedChangeListener.
        binding.recoveryModeSwitch.isChecked = isRecoveryModeOn
        // Enabled only when the status is loaded and no toggle is in progress. Loaded true with
        // toggling true gives a disabled switch, so it cannot be flipped again mid-change.
        binding.recoveryModeSwitch.isEnabled =
            isRecoveryModeStatusLoaded && isRecoveryModeStatusChanging.not()

        binding.recoveryModeStatusLabel.text = context.getString(
            R.string.global_app_sock_control_hub_sock_recovery_mode_label,
            recoveryModeLabel
        )

        // The expanded icon and label follow the loaded flag, while the collapsed icon below
        // follows on/off. A loaded "off" state shows a primary expanded icon next to a grey
        // collapsed one.
        if (isRecoveryModeStatusLoaded) {
            binding.recoveryModeExpandedImage.imageTintList =
                ColorStateList.valueOf(primaryColor)
            binding.recoveryModeStatusLabel.setTextColor(onSurfaceColor)
        } else {
            binding.recoveryModeExpandedImage.imageTintList =
                ColorStateList.valueOf(disabledColor)
            binding.recoveryModeStatusLabel.setTextColor(disabledColor)
        }

        if (isRecoveryModeOn) {
            binding.recoveryModeCollapsedImage.imageTintList =
                ColorStateList.valueOf(primaryColor)
        } else {
            binding.recoveryModeCollapsedImage.imageTintList =
                ColorStateList.valueOf(disabledColor)
        }
    }

    /**
     * Sets the title and sock status first, then picks the row inputs from the concrete monitoring
     * subtype.
     */
    private fun bindControlHubData(controlHubData: SockConnectionState.MonitoringState) {
        // Fallback name substituted into the title when monitoreeName is null.
        val unknownBaby = context.getString(R.string.baby)
        binding.title.text = context.getString(
            R.string.babys_dream_sock,
            controlHubData.monitoreeName ?: unknownBaby
        )

        binding.sockStatusTextView.setText(context.getString(controlHubData.sockStatusStringRes))

        val recoveryModeState = controlHubData.recoveryModeState

        // Each derived flag is false unless the state is Supported. Any other recovery mode state
        // therefore hides the row and leaves the switch unchecked and disabled.
        val isRecoveryModeSupported = recoveryModeState is RecoveryModeState.Supported

        // While the status is loading the recovery label stays blank and the switch disabled.
        val isRecoveryModeStatusLoaded = recoveryModeState is RecoveryModeState.Supported &&
                recoveryModeState.isLoadingRecoveryModeStatus.not()

        val isRecoveryModeStatusChanging = recoveryModeState is RecoveryModeState.Supported &&
                recoveryModeState.isTogglingRecoveryMode

        val isRecoveryModeOn = recoveryModeState is RecoveryModeState.Supported &&
                recoveryModeState.isRecoveryModeOn

        // Every branch calls all six row helpers, so a state change leaves no row showing values
        // from the previous state.
        when (controlHubData) {
            is SockConnectionState.MonitoringState.Disconnected -> {
                applyBaseStationState(
                    isBaseOnOffLabelAndIconEnabled = false,
                    isBaseOnOffSwitchAndStateEnabled = false,
                    isBaseOn = false,
                    baseStationOnOffStringRes = noReadingStringRes
                )

                // Disconnected uses WifiStrength.Disconnected, while Connecting uses Unknown. Both
                // are greyed by the Wi-Fi helper and differ only in the text and drawable each
                // strength carries.
                setBaseStationWifiRowState(WifiStrength.Disconnected)

                setBatteryStatusRowState(BatteryState.Unavailable)

                // The placeholder Bluetooth status supplies its own text, tint, alpha and enabled
                // flag, so the same values are used as for a live Unavailable reading.
                BluetoothStatus.Unavailable.let {
                    applyBluetoothState(
                        bluetoothStrengthStringRes = it.bluetoothStrengthStringRes,
                        bluetoothIconColorRes = it.iconColorTintRes,
                        bluetoothIconAlpha = it.iconAlpha,
                        isBluetoothLabelAndStatusEnabled = it.isBluetoothAvailable
                    )
                }

                // Unavailable hides the backup battery row and its collapsed icon entirely.
                setBackupBatteryStatusRowState(BatteryStatus.Unavailable)

                // Recovery mode uses the live recovery state even while disconnected, unlike the
                // other rows, which get placeholders.
                applyRecoveryModeState(
                    isRecoveryModeStatusLoaded = isRecoveryModeStatusLoaded,
                    isRecoveryModeOn = isRecoveryModeOn,
                    isRecoveryModeSupported = isRecoveryModeSupported,
                    isRecoveryModeStatusChanging = isRecoveryModeStatusChanging
                )
            }
            is SockConnectionState.MonitoringState.Connecting -> {
                applyBaseStationState(
                    isBaseOnOffLabelAndIconEnabled = false,
                    isBaseOnOffSwitchAndStateEnabled = false,
                    isBaseOn = false,
                    baseStationOnOffStringRes = noReadingStringRes
                )

                setBaseStationWifiRowState(WifiStrength.Unknown)

                setBatteryStatusRowState(BatteryState.Unavailable)

                BluetoothStatus.Unavailable.let {
                    applyBluetoothState(
                        bluetoothStrengthStringRes = it.bluetoothStrengthStringRes,
                        bluetoothIconColorRes = it.iconColorTintRes,
                        bluetoothIconAlpha = it.iconAlpha,
                        isBluetoothLabelAndStatusEnabled = it.isBluetoothAvailable
                    )
                }
                setBackupBatteryStatusRowState(BatteryStatus.Unavailable)

                applyRecoveryModeState(
                    isRecoveryModeStatusLoaded = isRecoveryModeStatusLoaded,
                    isRecoveryModeOn = isRecoveryModeOn,
                    isRecoveryModeSupported = isRecoveryModeSupported,
                    isRecoveryModeStatusChanging = isRecoveryModeStatusChanging
                )
            }
            is SockConnectionState.MonitoringState.Connected -> {
                // Only Connected passes the state's own base station flags, so it is the only
                // branch where the switch can be enabled or checked.
                applyBaseStationState(
                    isBaseOnOffLabelAndIconEnabled = controlHubData.isBaseStationOnOffTextEnabled,
                    isBaseOnOffSwitchAndStateEnabled = controlHubData.isBaseStationOnOffSwitchAndStateEnabled,
                    isBaseOn = controlHubData.isBaseStationOn,
                    baseStationOnOffStringRes = controlHubData.baseStationOnOffStringRes
                )

                setBaseStationWifiRowState(controlHubData.baseStationWifiType)

                setBatteryStatusRowState(controlHubData.sockBatteryLife)

                applyBluetoothState(
                    bluetoothStrengthStringRes = controlHubData.bluetoothStatusType.bluetoothStrengthStringRes,
                    bluetoothIconColorRes = controlHubData.bluetoothStatusType.iconColorTintRes,
                    bluetoothIconAlpha = controlHubData.bluetoothStatusType.iconAlpha,
                    isBluetoothLabelAndStatusEnabled = controlHubData.bluetoothStatusType.isBluetoothAvailable
                )

                setBackupBatteryStatusRowState(controlHubData.sockBackupBatteryLife)

                applyRecoveryModeState(
                    isRecoveryModeStatusLoaded = isRecoveryModeStatusLoaded,
                    isRecoveryModeOn = isRecoveryModeOn,
                    isRecoveryModeSupported = isRecoveryModeSupported,
                    isRecoveryModeStatusChanging = isRecoveryModeStatusChanging
                )
            }
        }
    }

    /**
     * Public entry point. It touches views, so it must be called on the main thread like any other
     * view update.
     */
    fun setSockControlHubData(controlHubData: SockConnectionState) {
        when (controlHubData) {
            SockConnectionState.Idle -> {
                hideContent()
            }

            is SockConnectionState.MonitoringState -> {
                showContent()
                bindControlHubData(controlHubData)
            }
        }
    }

    /**
     * Each setter replaces any listener previously attached to the same control.
     */
    fun setBackupBatteryInfoButtonClickedListener(onClickListener: View.OnClickListener) {
        binding.backupBatteryInfoButton.setOnClickListener(onClickListener)
    }

    fun setBaseOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        binding.baseOnSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun setBatteryInfoButtonClickedListener(onClickListener: View.OnClickListener) {
        binding.batteryInfoButton.setOnClickListener(onClickListener)
    }

    fun setBluetoothInfoButtonClickedListener(onClickListener: View.OnClickListener) {
        binding.bluetoothInfoButton.setOnClickListener(onClickListener)
    }

    fun setRecoveryModeCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        binding.recoveryModeSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun setRecoveryModeInfoButtonClickedListener(onClickListener: View.OnClickListener) {
        binding.recoveryModeInfoButton.setOnClickListener(onClickListener)
    }

    fun setSettingsClickedListener(onClickListener: View.OnClickListener) {
        binding.statusViewSettings.setOnClickListener(onClickListener)
    }

    fun setWifiInfoButtonClickedListener(onClickListener: View.OnClickListener) {
        binding.wifiInfoButton.setOnClickListener(onClickListener)
    }

    /**
     * Text and drawable always come from the strength value. Only Connected gets on-surface text
     * and a primary tint; Disconnected and every other strength are greyed the same way.
     */
    private fun setBaseStationWifiRowState(wifiConnectionType: WifiStrength) {
        binding.wifiState.text = context.getString(wifiConnectionType.textId)
        binding.wifiExpandedImage.setImageResource(wifiConnectionType.drawableId)
        binding.wifiCollapsedImage.setImageResource(wifiConnectionType.drawableId)
        when (wifiConnectionType) {
            WifiStrength.Connected -> {
                binding.baseStationWifiText.setTextColor(onSurfaceColor)
                binding.wifiState.setTextColor(onSurfaceColor)
                binding.wifiExpandedImage.imageTintList =
                    ColorStateList.valueOf(primaryColor)
                binding.wifiCollapsedImage.imageTintList =
                    ColorStateList.valueOf(primaryColor)
            }
            WifiStrength.Disconnected -> {
                binding.baseStationWifiText.setTextColor(disabledColor)
                binding.wifiState.setTextColor(disabledColor)

                binding.wifiExpandedImage.imageTintList =
                    ColorStateList.valueOf(disabledColor)
                binding.wifiCollapsedImage.imageTintList =
                    ColorStateList.valueOf(disabledColor)
            }
            else -> {
                binding.baseStationWifiText.setTextColor(disabledColor)
                binding.wifiState.setTextColor(disabledColor)

                binding.wifiExpandedImage.imageTintList =
                    ColorStateList.valueOf(disabledColor)
                binding.wifiCollapsedImage.imageTintList =
                    ColorStateList.valueOf(disabledColor)
            }
        }
    }

    /**
     * Both battery images take the drawable resource from the state, and the text and colours are
     * then chosen per subtype.
     */
    private fun setBatteryStatusRowState(batteryStatusType: BatteryState) {
        binding.batteryExpandedImage.setImageDrawable(
            ContextCompat.getDrawable(context, batteryStatusType.batteryDrawableRes)
        )
        binding.batteryCollapsedImage.setImageDrawable(
            ContextCompat.getDrawable(context, batteryStatusType.batteryDrawableRes)
        )

        when (batteryStatusType) {
            is BatteryState.ChargingBattery.ChargingNotFull -> {
                binding.batteryStatusLabel.setTextColor(onSurfaceColor)
                binding.batteryStatus.setTextColor(onSurfaceColor)

                // Shows the remaining charge percentage through the string template while charging
                // but not yet full.
                binding.batteryStatus.text = context.getString(
                    R.string.global_app_sock_control_hub_sock_battery_percentage_remaining,
                    batteryStatusType.batteryLevelPercentageRemaining
                )
            }
            is BatteryState.ChargingBattery.ChargingFull -> {
                binding.batteryStatusLabel.setTextColor(onSurfaceColor)
                binding.batteryStatus.setTextColor(onSurfaceColor)

                binding.batteryStatus.text = context.getString(R.string.sock_charged)
            }
            is BatteryState.DischargingBattery -> {
                binding.batteryStatusLabel.setTextColor(onSurfaceColor)
                binding.batteryStatus.setTextColor(onSurfaceColor)
                // toHours truncates, and the minutes are the remainder after whole hours. For
                // example, 5,400,000 ms gives 1 hour and 90 − 60 = 30 minutes, and 89,999 ms gives
                // 0 hours and 1 minute.
                val hours = TimeUnit.MILLISECONDS.toHours(batteryStatusType.timeRemainingMillis)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(batteryStatusType.timeRemainingMillis) -
                        TimeUnit.HOURS.toMinutes(hours)

                // String.format with no locale argument formats the numbers in the default locale.
                binding.batteryStatus.text = String.format(
                    context.getString(R.string.global_hours_and_minutes_label),
                    hours,
                    minutes
                )
            }
            BatteryState.Unavailable -> {
                // Passes a ColorStateList instead of an int colour, with the same visible result
                // as the other branches.
                binding.batteryStatusLabel.setTextColor(ColorStateList.valueOf(disabledColor))
                binding.batteryStatus.setTextColor(ColorStateList.valueOf(disabledColor))

                // Shows the same dash placeholder used for the base station state.
                binding.batteryStatus.text = context.getString(R.string.dash)
            }
        }
    }


    /**
     * Unavailable is the only status that hides the row. Every other status shows it and fills in
     * its drawable and text.
     */
    private fun setBackupBatteryStatusRowState(backupBatteryStatusType: BatteryStatus) {
        if (backupBatteryStatusType == BatteryStatus.Unavailable) {
            binding.backupBatteryRow.isGone = true
            binding.backupBatteryCollapsedImage.isGone = true
        } else {
            // Visibility is set back explicitly, since an earlier Unavailable update may have
            // hidden the row.
            binding.backupBatteryRow.isVisible = true
            binding.backupBatteryCollapsedImage.isVisible = true

            binding.backupBatteryExpandedImage.setImageDrawable(
                ContextCompat.getDrawable(context, backupBatteryStatusType.batteryStatusDrawableRes)
            )
            binding.backupBatteryCollapsedImage.setImageDrawable(
                ContextCompat.getDrawable(context, backupBatteryStatusType.batteryStatusDrawableRes)
            )

            binding.backupBatteryStatus.text =
                context.getString(backupBatteryStatusType.batteryStatusStringRes)
        }
    }
}
