/*
 * Renders a sock's status card from the app store's devices state: base station, battery, wifi,
 * connection mode and a status line. The view subscribes to `devicesState` once `sockDsn` is set
 * or when it is attached with a `sockDsn` other than "-1". It unsubscribes on detach. Each
 * `newState` looks up the device and its cloud connection by `dsn`, then redraws on the Main
 * dispatcher along a v2 or a v3 path. Most drawing happens in property setters that push the new
 * value into the binding, so assigning a field is what updates the screen. Sections that cannot be
 * read are dimmed to 25% opacity and restored to full opacity by the matching show*Available
 * calls.
 */
package com.galbelia.galbelia.ui

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import appstate.findAlert

import auth.AuthState

import databinding.SmartSockStatusViewBinding

import destination.FullScreenDestination
import app.flow.state.CameraAction2

import sock.ConnectionState
import sock.DevicesState
import sock.SmartSockDevice
import sock.SmartSockV2
import sock.SmartSockV3
import sock.SockDeviceState

import store.StoreSubscriber

import util.WifiState
import util.baseOffText
import util.baseOnText
import util.findDevice
import util.findService
import app.util.themedColor
import util.wifiState

/**
 * Shows the base station, battery, wifi and status of a Smart Sock.
 */
class SmartSockStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StoreSubscriber<DevicesState> {

    /**
     * Latest device found for `dsn`, replaced on every `newState`; the battery info button reads
     * it to choose between the v2 and v3 battery info screens, and `resetBatteryV2` checks it.
     */
    var smartSock: SmartSockDevice? = null

    /**
     * Read by the `deviceStatus` setter to swap in the paused text and alert color; only
     * `updateAlertsPaused` changes it, and it does so before reassigning `deviceStatus`.
     */
    private var alertsPaused = false

    private var lanMode = false
        set(value) {
            // The safe call means a binding with no connection mode text still records the value
            // without drawing it.
            binding.connectionModeText?.text =
                    resources.getString(if (value) R.string.lan_mode else R.string.cloud_mode)
            field = value
        }

    /**
     * Battery level of a v2 sock; -3 means charged, -2 and -1 mean charging
     */
    private var batteryV2 = 1
        set(value) {
            // Every assignment redraws both battery images and the text, even when the value is
            // unchanged. For example, 45 gives the 21–50 image, "45%" and yellow text, while 120
            // gives the unavailable image, a dash and light text.
            val binding = binding
            binding.batteryImage.setImageResource(value.batteryV2Image())
            binding.batteryImageLarge.setImageResource(value.batteryV2Image())
            binding.batteryText.text = value.percentage()
            binding.batteryText.setTextColor(value.textColor())
            field = value
        }

    /**
     * Each assignment redraws both wifi images and the label from the state's own drawable, text
     * and color ids.
     */
    private var wifi = WifiState.Connected
        set(value) {
            val binding = binding
            binding.wifiImage.setImageResource(value.drawableId)
            binding.wifiImageLarge.setImageResource(value.drawableId)
            binding.wifiText.text = resources.getString(value.textId)
            binding.wifiText.setTextColor(themedColor(context, value.textColor, context.theme))
            field = value
        }

    private var baseOnV2 = BaseState.UNKNOWN
        set(value) {
            val binding = binding
            // Redraws only when the state changes. `updateBaseV2Image` still rewrites the status
            // text and the small image on each v2 device pass.
            if (field != value) {
                binding.baseImage.setImageResource(value.drawableV2)
                binding.baseImageLarge.setImageResource(value.drawableV2)
                binding.baseStatusText.text = value.stateString()
                binding.baseStatusText.setTextColor(value.textColor())
                binding.baseSwitch.isChecked = value == BaseState.ON
            }
            field = value
        }

    private var baseOnV3 = BaseState.UNKNOWN
        set(value) {
            val binding = binding
            // Same change-only redraw as `baseOnV2`, but with the v3 drawables. Both fields drive
            // the same base views.
            if (field != value) {
                binding.baseImage.setImageResource(value.drawableV3)
                binding.baseImageLarge.setImageResource(value.drawableV3)
                binding.baseStatusText.text = value.stateString()
                binding.baseStatusText.setTextColor(value.textColor())
                binding.baseSwitch.isChecked = value == BaseState.ON
            }
            field = value
        }

    private var deviceStatus = SockDeviceState.BASE_OFFLINE
        set(value) {
            val binding = binding
            // The field is stored before drawing, so the text and color below always match the
            // stored state. States not listed fall through to the receiving-readings text.
            field = value
            var text = when (value) {
                SockDeviceState.NOT_LOADED -> R.string.connecting
                SockDeviceState.SENSOR_SOFT_BRICKED -> R.string.child_status_soft_bricked
                SockDeviceState.OTA_IN_PROGRESS -> R.string.update_in_progress
                SockDeviceState.LOADING_INITIAL_SOCK_CONNECTION,
                SockDeviceState.TURNING_BASE_STATION_ON -> R.string.connecting_to_base
                SockDeviceState.BASE_STATION_OFF -> R.string.base_station_turned_off
                SockDeviceState.SOCK_ATTACHED_CHARGED -> R.string.sock_charging_complete
                SockDeviceState.SOCK_ATTACHED_CHARGING -> R.string.sock_is_charging
                SockDeviceState.SOCK_OFF_BABY,
                SockDeviceState.LOW_LIGHT_LEVEL -> R.string.check_sock_placement
                SockDeviceState.TROUBLE_GETTING_NEW_DATA_FROM_BASE -> R.string.searching_for_base_station
                SockDeviceState.SOCK_READINGS_INVALID_UNKNOWN_REASON -> R.string.sock_readings_invalid_unknown_reason
                SockDeviceState.LOW_SOCK_BATTERY -> R.string.low_sock_battery
                SockDeviceState.SOCK_DISCONNECTED_FROM_BASE -> R.string.sock_disconnected_from_base
                SockDeviceState.BASE_OFFLINE -> R.string.wifi_disconnected_from_base
                SockDeviceState.SOCK_RECENTLY_PLACED -> R.string.getting_reading
                SockDeviceState.AYLA_REAUTHENTICATING -> R.string.server_error_readings_unavailable
                else -> R.string.receiving_readings
            }
            // Paused alerts override the state text. The color comes from the full-screen alert
            // matched to `dsn`: severity 1 is blue, 2 yellow and 3 red. No alert maps to -1 and
            // gets the primary text color, the same as any other severity.
            if (alertsPaused) {
                text = R.string.notification_temporarily_paused
                val alert = findAlert(GalbeLiaApp.store.state.user.notifications.fullScreenAlerts, dsn)
                when (alert?.severity ?: -1) {
                    1 -> binding.statusText.setTextColor(themedColor(context, R.color.alert_blue, context.theme))
                    2 -> binding.statusText.setTextColor(themedColor(context, R.color.alert_yellow, context.theme))
                    3 -> binding.statusText.setTextColor(themedColor(context, R.color.alert_red, context.theme))
                    else -> binding.statusText.setTextColor(themedColor(context, R.color.primary_text, context.theme))
                }
            } else {
                binding.statusText.setTextColor(themedColor(context, R.color.primary_text, context.theme))
            }
            binding.statusText.text = context.getString(text)
            // Padding is reset on every assignment, so any padding from the layout is cleared on
            // the first update.
            binding.statusText.setPadding(0, 0, 0, 0)
        }

    /**
     * "-1" marks no sock assigned, and `onAttachedToWindow` skips subscribing while it holds.
     * Changing it drops and renews the store subscription so the next `newState` arrives.
     * `newState` looks devices up by `dsn`, not by this value.
     */
    var sockDsn: String = "-1"
        set(value) {
            // Unsubscribing first keeps one subscription for this view even when the value changes
            // several times.
            if (value != field) {
                GalbeLiaApp.store.unsubscribe(this)
                GalbeLiaApp.store.subscribe(this) { it.devicesState }
            }
            field = value
        }

    /**
     * Key for the device, the cloud connection, the full-screen alert and the settings lookup. Set
     * it before the first `newState` or those lookups use an empty key.
     */
    var dsn: String = ""

    /**
     * Starts as true, but `updateExpanded` runs only on a change. The first layout therefore comes
     * from the inflated XML until the expand button is tapped.
     */
    private var expanded = true
        set(value) {
            if (field != value) {
                updateExpanded(value)
            }
            field = value
        }

    var binding: SmartSockStatusViewBinding

    init {
        // Passing `this` as the parent attaches the inflated children directly to this
        // LinearLayout.
        binding = SmartSockStatusViewBinding.inflate(LayoutInflater.from(context), this)

        // The layout transition animates the visibility swap that `updateExpanded` makes between
        // the collapsed and expanded layouts.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL

        val binding = binding
        binding.baseInfoButton.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.BaseStationInfo))
        }
        binding.wifiInfoButton.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.SockWifi))
        }
        binding.settingsButton.setOnClickListener { openDeviceSettings() }
        binding.batteryInfoButton.setOnClickListener {
            when (smartSock) {
                is SmartSockV2 -> GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Battery))
                is SmartSockV3 -> GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.BatteryV3))
            }
        }
        // The cast assumes the expand button in the layout is an `AnimatedImageView`. The chevron
        // is set from the new `expanded` value and then flipped to animate the change.
        binding.expandButton.setOnClickListener { view ->
            val button = view as AnimatedImageView
            expanded = !expanded
            button.setImageResource(if (expanded) R.drawable.ic_up_chevron else R.drawable.ic_down_chevron)
            button.flipVertically()
        }

        // connection mode is only shown in the dev build
        if (resources.getString(com.tutk.core.R.string.app_name) == "Sample Monitor Dev") {
            binding.connectionModeSection.visibility = View.VISIBLE
        } else {
            binding.connectionModeSection.visibility = View.GONE
        }

        // Below API 26 the base wifi label is replaced with the `base_wifi` string at runtime.
        if (Build.VERSION.SDK_INT < 26) {
            binding.baseWifiLabel.text = resources.getString(R.string.base_wifi)
        }
    }

    /**
     * Parent of every `newState` coroutine. Only its children are cancelled on detach, so it stays
     * usable when the view is attached again.
     */
    private val job = Job()

    /**
     * Every redraw from newState runs on the Main dispatcher under job. onDetachedFromWindow
     * cancels the coroutines running under job; job itself stays active for later launches.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Exactly one of the two layouts is visible at a time. The expanded layout is shown when the
     * flag is true.
     */
    private fun updateExpanded(expanded: Boolean) {
        val binding = binding
        if (expanded) {
            binding.collapsedLayout.visibility = View.GONE
            binding.expandedLayout.visibility = View.VISIBLE
        } else {
            binding.collapsedLayout.visibility = View.VISIBLE
            binding.expandedLayout.visibility = View.GONE
        }
    }

    /**
     * Maps the v2 battery field to text: -3 gives the charged text, -2 and -1 give the charging
     * text, 0 to 100 give for example "57%", and anything else, such as 120, gives a dash.
     */
    private fun Int.percentage(): String {
        return if (this == -3) {
            context.getString(R.string.sock_charged)
        } else if (this in -2 until 0) {
            context.getString(R.string.sock_charging)
        } else if (this in 0 until 101) {
            "$this%"
        } else {
            context.getString(R.string.dash)
        }
    }

    /**
     * UNKNOWN shows a dash. OFF and ON use the shared base text helpers for the current context.
     */
    private fun BaseState.stateString(): String {
        return when (this) {
            BaseState.UNKNOWN -> context.getString(R.string.dash)
            BaseState.OFF -> baseOffText(context)
            BaseState.ON -> baseOnText(context)
        }
    }

    /**
     * Battery percent color bands: 0–20 red, 21–50 yellow, 51–100 mint. Negative charging codes
     * and out-of-range values fall to the light text color.
     */
    private fun Int.textColor(): Int {
        return if (this in 0 until 21) {
            themedColor(context, R.color.history_red, context.theme)
        } else if (this in 21 until 51) {
            themedColor(context, R.color.alert_yellow, context.theme)
        } else if (this in 51 until 101) {
            themedColor(context, R.color.primary_text_mint, context.theme)
        } else {
            themedColor(context, R.color.primary_text_light, context.theme)
        }
    }

    private fun BaseState.textColor(): Int {
        return when (this) {
            BaseState.UNKNOWN, BaseState.OFF -> themedColor(context, R.color.primary_text, context.theme)
            BaseState.ON -> themedColor(context, R.color.primary_text_mint, context.theme)
        }
    }

    /**
     * Text color for the remaining battery time in minutes
     */
    private fun timeRemainingColor(timeRemaining: Int): Int {
        return when {
            timeRemaining < 0 -> themedColor(context, R.color.primary_text_light, context.theme)
            timeRemaining < 240 -> themedColor(context, R.color.history_red, context.theme)
            timeRemaining < 420 -> themedColor(context, R.color.alert_yellow, context.theme)
            timeRemaining < 600 -> themedColor(context, R.color.alert_yellow, context.theme)
            timeRemaining < 780 -> themedColor(context, R.color.primary_text_mint, context.theme)
            timeRemaining < 960 -> themedColor(context, R.color.primary_text_mint, context.theme)
            else -> themedColor(context, R.color.primary_text_mint, context.theme)
        }
    }

    /**
     * Only a negative level gets the light color. Every level from 0 upward resolves to mint.
     */
    private fun batteryPercentColor(batteryPercent: Int): Int {
        return when {
            batteryPercent < 0 -> themedColor(context, R.color.primary_text_light, context.theme)
            batteryPercent <= 16 -> themedColor(context, R.color.primary_text_mint, context.theme)
            batteryPercent <= 33 -> themedColor(context, R.color.primary_text_mint, context.theme)
            batteryPercent <= 50 -> themedColor(context, R.color.primary_text_mint, context.theme)
            batteryPercent <= 66 -> themedColor(context, R.color.primary_text_mint, context.theme)
            batteryPercent <= 83 -> themedColor(context, R.color.primary_text_mint, context.theme)
            else -> themedColor(context, R.color.primary_text_mint, context.theme)
        }
    }

    /**
     * True means the base is reachable but switched off: the switch stays enabled, the text reads
     * Off and the section keeps full opacity. False disables the switch, shows a dash and dims the
     * section.
     */
    private fun showBaseUnavailable(stationOff: Boolean) {
        val binding = binding
        binding.baseSwitch.isEnabled = stationOff
        binding.baseStatusText.setText(if (stationOff) R.string.off else R.string.dash)
        binding.baseImage.setImageResource(R.drawable.ic_sock_base_v2_off)
        binding.baseSection.alpha = if (stationOff) 1.0f else 0.25f
    }

    /**
     * Only the small wifi image is replaced. The large image keeps its last drawable.
     */
    private fun showWifiUnavailable() {
        val binding = binding
        binding.wifiImage.setImageResource(R.drawable.wifi_unknown)
        binding.wifiText.setText(R.string.dash)
        binding.wifiSection.alpha = 0.25f
    }

    private fun showConnectionModeUnavailable() {
        binding.connectionModeSection.alpha = 0.25f
    }

    /**
     * Only the small battery image is replaced, matching `showWifiUnavailable`.
     */
    private fun showBatteryUnavailable() {
        val binding = binding
        binding.batteryImage.setImageResource(R.drawable.battery_little_unavailable)
        binding.batteryText.setText(R.string.dash)
        binding.batterySection.alpha = 0.25f
    }

    /**
     * Battery display of a v3 sock; charge status 0 shows the remaining time,
     * 1 the level and 2 a charged battery
     */
    private fun updateBatteryV3(chargeStatus: Int?, batteryLevel: Int?, batteryTimeRemaining: Int?) {
        // If any of the three inputs is null, only the text falls back to a dash. The images and
        // color keep their last values.
        val binding = binding
        if (chargeStatus != null && batteryLevel != null && batteryTimeRemaining != null) {
            when (chargeStatus) {
                0 -> {
                    // The minutes are widened to Long before multiplying. For example, 135 minutes
                    // becomes 8,100,000 ms, which formats as 2 hours and 135 − 120 = 15 minutes.
                    val millis = batteryTimeRemaining.toLong() * 60000
                    binding.batteryText.text = String.format(
                            context.resources.getString(R.string.sock_battery_time_remaining),
                            TimeUnit.MILLISECONDS.toHours(millis),
                            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)))
                    // 135 minutes is at most 240, so it picks the lowest time image. The time
                    // bands are documented at `batteryTimeImage`.
                    binding.batteryImage.setImageResource(batteryTimeImage(batteryTimeRemaining))
                    binding.batteryImageLarge.setImageResource(batteryTimeImage(batteryTimeRemaining))
                    binding.batteryText.setTextColor(timeRemainingColor(batteryTimeRemaining))
                }
                1 -> {
                    binding.batteryText.text = "$batteryLevel%"
                    binding.batteryImage.setImageResource(batteryV3Image(batteryLevel))
                    binding.batteryImageLarge.setImageResource(batteryV3Image(batteryLevel))
                    binding.batteryText.setTextColor(batteryPercentColor(batteryLevel))
                }
                2 -> {
                    binding.batteryImage.setImageResource(R.drawable.sock_v3_battery_charging_charged)
                    binding.batteryImageLarge.setImageResource(R.drawable.sock_v3_battery_charging_charged)
                    binding.batteryText.text = context.getString(R.string.sock_charged)
                    binding.batteryText.setTextColor(themedColor(context, R.color.primary_text_mint, context.theme))
                }
            }
            // A charge status other than 0, 1 or 2 reaches this return without changing anything,
            // so the previous battery display stays.
            return
        }
        binding.batteryText.text = context.getString(R.string.dash)
    }

    /**
     * Loading states dim every section. Charging, charged and OTA states dim only the base. An off
     * base station stays readable. Any other state re-enables the switch and redraws the base
     * image from `isBaseOn`.
     */
    private fun updateV3DeviceState(deviceState: SockDeviceState, isBaseOn: Boolean?) {
        when (deviceState) {
            SockDeviceState.NOT_LOADED,
            SockDeviceState.LOADING_INITIAL_SOCK_CONNECTION,
            SockDeviceState.TROUBLE_GETTING_NEW_DATA_FROM_BASE -> showUnavailable()
            SockDeviceState.OTA_IN_PROGRESS,
            SockDeviceState.SOCK_ATTACHED_CHARGED,
            SockDeviceState.SOCK_ATTACHED_CHARGING -> {
                showBaseUnavailable(false)
                showBatteryAvailable()
                showConnectionModeAvailable()
                showWifiAvailable()
            }
            SockDeviceState.BASE_STATION_OFF -> {
                showBaseUnavailable(true)
                showBatteryAvailable()
                showConnectionModeAvailable()
                showWifiAvailable()
            }
            // The base is offline, but wifi stays at full opacity so its status can still be read.
            SockDeviceState.BASE_OFFLINE -> {
                showBatteryUnavailable()
                showConnectionModeUnavailable()
                showBaseUnavailable(false)
                showWifiAvailable()
            }
            else -> {
                binding.baseSwitch.isEnabled = true
                showWifiAvailable()
                showBatteryAvailable()
                showConnectionModeAvailable()
                updateBaseV3Image(isBaseOn)
            }
        }
    }

    /**
     * Opens the settings of this sock, or the account tab when its service is not found
     */
    private fun openDeviceSettings() {
        // The device is found by `dsn`, then its service by the device id. Settings open only when
        // a service is found; otherwise the account tab is shown.
        val device = findDevice(GalbeLiaApp.store.state.firebase.reference.devices, dsn)
        val id = device?.id
        val service = findService(GalbeLiaApp.store.state.firebase.reference, id)
        service?.let {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(FullScreenDestination.DeviceSettings(id!!, it.id)))
        } ?: GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.ACCOUNT))
    }

    /**
     * Used for v2 states outside the special cases in `newState`. It runs the battery, base and
     * status updates again, then restores full opacity on every section.
     */
    private fun updateV2Device(smartSockDeviceState: SmartSockV2) {
        binding.baseSwitch.isEnabled = true
        updateBatteryV2(smartSockDeviceState)
        updateBaseV2(smartSockDeviceState)
        updateV2Status(smartSockDeviceState)
        showWifiAvailable()
        showBatteryAvailable()
        showConnectionModeAvailable()
        updateBaseV2Image(smartSockDeviceState)
    }

    /**
     * Restores the base section's opacity, which `showBaseUnavailable` may have lowered. It
     * redraws the text from `baseOnV2` and the small image from the device's raw `baseOn`.
     */
    private fun updateBaseV2Image(smartSockDeviceState: SmartSockV2) {
        val binding = binding
        binding.baseSection.alpha = 1.0f
        binding.baseStatusText.text = baseOnV2.stateString()
        when (smartSockDeviceState.baseOn) {
            false -> binding.baseImage.setImageResource(R.drawable.ic_sock_base_v2_off)
            true -> binding.baseImage.setImageResource(R.drawable.ic_sock_base_v2_on)
        }
    }

    /**
     * A null `isBaseOn` draws the off image, the same as false.
     */
    private fun updateBaseV3Image(isBaseOn: Boolean?) {
        val binding = binding
        binding.baseSection.alpha = 1.0f
        binding.baseStatusText.text = baseOnV3.stateString()
        if (isBaseOn == true) {
            binding.baseImage.setImageResource(R.drawable.ic_sock_base_v3_on)
        } else {
            binding.baseImage.setImageResource(R.drawable.ic_sock_base_v3_off)
        }
    }

    private fun updateV2Status(smartSockDeviceState: SmartSockV2) {
        // Wifi is reassigned every pass. `deviceStatus` is reassigned only for a new non-null
        // state, which avoids redrawing the status line.
        wifi = wifiState(smartSockDeviceState)
        val state = smartSockDeviceState.deviceState
        if (state != null && deviceStatus != state) {
            deviceStatus = state
        }
    }

    /**
     * Changing the pause flag alone also reassigns `deviceStatus`. The setter must run again to
     * switch between the paused text and the state text even when the state is the same.
     */
    private fun updateAlertsPaused(areAlertsPaused: Boolean, smartSockDeviceState: SockDeviceState) {
        var changed = false
        if (alertsPaused != areAlertsPaused) {
            changed = true
            alertsPaused = areAlertsPaused
        }
        if (deviceStatus != smartSockDeviceState || changed) {
            deviceStatus = smartSockDeviceState
        }
    }

    /**
     * An out-of-range value shows the v2 battery as unavailable
     */
    private fun resetBatteryV2() {
        // Only a v2 sock is reset; a v3 sock's battery view is driven by `updateBatteryV3`.
        if (smartSock is SmartSockV2) {
            batteryV2 = 120
        }
    }

    private fun updateBaseV2(smartSockDeviceV2: SmartSockV2) {
        // An off base resets the v2 battery display. An on base counts as on only when
        // `chargeStatus` is 0. For example, an on base with `chargeStatus` 1 or null is given
        // `BaseState.from(false)`, the same as an off base.
        val baseOn = smartSockDeviceV2.baseOn
        val state = when (baseOn) {
            false -> {
                resetBatteryV2()
                BaseState.from(baseOn)
            }
            true -> {
                val chargeStatus = smartSockDeviceV2.chargeStatus
                if (chargeStatus == null || chargeStatus != 0) BaseState.from(false) else BaseState.from(baseOn)
            }
        }
        baseOnV2 = state
    }

    private fun updateBaseV3(baseOn: Boolean?, chargeStatus: Int?) {
        // A null `baseOn` leaves `baseOnV3` unchanged. Otherwise this applies the same rule as
        // `updateBaseV2`, including the v2 battery reset, which has no effect for a v3 sock.
        if (baseOn != null) {
            val state = when (baseOn) {
                false -> {
                    resetBatteryV2()
                    BaseState.from(baseOn)
                }
                true -> if (chargeStatus == null || chargeStatus != 0) BaseState.from(false) else BaseState.from(baseOn)
            }
            baseOnV3 = state
        }
    }

    private fun updateBatteryV2(smartSockDeviceV2: SmartSockV2) {
        // Charge status 0 shows the reported level. Statuses 1 and 2 store -3 when the device
        // state is charged and -1 otherwise. Missing data, an off base or another status leaves
        // `batteryV2` unchanged.
        if (smartSockDeviceV2.baseOn) {
            val chargeStatus = smartSockDeviceV2.chargeStatus
            if (chargeStatus != null) {
                val batteryLevel = smartSockDeviceV2.batteryLevel
                if (batteryLevel != null) {
                    if (chargeStatus == 0) {
                        batteryV2 = batteryLevel
                    } else if (chargeStatus == 1 || chargeStatus == 2) {
                        batteryV2 = if (smartSockDeviceV2.deviceState == SockDeviceState.SOCK_ATTACHED_CHARGED) -3 else -1
                    }
                }
            }
        }
    }

    /**
     * Dims all four sections. The wifi section also loses its image and text, unlike in the
     * offline states.
     */
    fun showUnavailable() {
        showBatteryUnavailable()
        showConnectionModeUnavailable()
        showBaseUnavailable(false)
        showWifiUnavailable()
    }

    override fun newState(state: DevicesState) {
        val binding = binding
        // The lookup and the connection are read synchronously. The drawing below runs later on
        // the Main dispatcher and reads `smartSock` again at that point.
        smartSock = state.devices.deviceFor(dsn) as? SmartSockDevice
        val connection = state.cloud.connections[dsn]
        scope.launch {
            (smartSock as? SmartSockV2)?.let { device ->
                updateBatteryV2(device)
                (connection as? ConnectionState.Connected)?.let { lanMode = it.lanMode }
                // The base state is computed before `updateV2Status` so the later `updateV2Device`
                // call can draw from the new `baseOnV2`.
                updateBaseV2(device)
                updateV2Status(device)
                // The chosen branch decides which sections are dimmed. This order matches
                // `updateV3DeviceState`.
                when (device.deviceState) {
                    SockDeviceState.SOCK_ATTACHED_CHARGED,
                    SockDeviceState.SOCK_ATTACHED_CHARGING,
                    SockDeviceState.OTA_IN_PROGRESS -> {
                        showBaseUnavailable(false)
                        showBatteryAvailable()
                        showConnectionModeAvailable()
                        showWifiAvailable()
                    }
                    SockDeviceState.TROUBLE_GETTING_NEW_DATA_FROM_BASE,
                    SockDeviceState.LOADING_INITIAL_SOCK_CONNECTION,
                    SockDeviceState.NOT_LOADED -> showUnavailable()
                    SockDeviceState.BASE_OFFLINE -> {
                        showBatteryUnavailable()
                        showConnectionModeUnavailable()
                        showBaseUnavailable(false)
                        showWifiAvailable()
                    }
                    SockDeviceState.BASE_STATION_OFF -> {
                        showBaseUnavailable(true)
                        showBatteryAvailable()
                        showConnectionModeAvailable()
                        showWifiAvailable()
                    }
                    else -> updateV2Device(device)
                }
            }

            (smartSock as? SmartSockV3)?.let { device ->
                val firstName = GalbeLiaApp.store.state.user.monitorees.selected?.firstName
                // The title uses the selected monitoree's first name, which may be null, and
                // chooses the dream sock string by the hardware flag.
                binding.titleText.text = if (device.hardware.isDreamSock) {
                    context.getString(R.string.babys_dream_sock, firstName)
                } else {
                    context.getString(R.string.babys_smart_sock, firstName)
                }
                // The battery and wifi are drawn before the base and alert state.
                // `updateV3DeviceState` runs last so its opacity choices override earlier redraws.
                updateBatteryV3(device.chargeStatus, device.batteryLevel, device.batteryTimeRemaining)
                lanMode = device.lanMode
                wifi = wifiState(device)
                updateBaseV3(device.baseOn, device.chargeStatus)
                // A null `alertsPaused` counts as not paused.
                updateAlertsPaused(device.alertsPaused == true, device.deviceState)
                updateV3DeviceState(device.deviceState, device.baseOn)
            }

            // The sock image is chosen by the device's runtime type. A device that is neither type
            // keeps the previous image.
            when (smartSock) {
                is SmartSockV2 -> binding.sockImage.setImageResource(R.drawable.smart_sock_with_base_v2)
                is SmartSockV3 -> binding.sockImage.setImageResource(R.drawable.smart_sock_with_base_v3)
            }

            // This runs last in the coroutine, so while the session is reauthenticating this
            // status replaces whatever the device paths set.
            if (state.cloud.session.authState is AuthState.Reauthenticating) {
                deviceStatus = SockDeviceState.AYLA_REAUTHENTICATING
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribing is skipped until a `sockDsn` is assigned. Unsubscribing first avoids
        // registering this view twice when it is attached again.
        if (sockDsn != "-1") {
            GalbeLiaApp.store.unsubscribe(this)
            GalbeLiaApp.store.subscribe(this) { it.devicesState }
        }
    }

    override fun onDetachedFromWindow() {
        // The job's children are cancelled before the view is detached, so no queued redraw
        // touches it afterwards.
        job.cancelChildren()
        // Stops further `newState` calls while detached. `onAttachedToWindow` subscribes again if
        // `sockDsn` is set.
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromWindow()
    }

    /**
     * -2 and -1 give the charging image; 0–20, 21–50 and 51–100 give the level images; everything
     * else gives the unavailable image.
     */
    private fun Int.batteryV2Image(): Int {
        return if (this in -2 until 0) {
            R.drawable.battery_little_charging
        } else if (this in 0 until 21) {
            R.drawable.battery_little_0_20
        } else if (this in 21 until 51) {
            R.drawable.battery_little_21_50
        } else if (this in 51 until 101) {
            R.drawable.battery_little_51_100
        } else {
            R.drawable.battery_little_unavailable
        }
    }

    /**
     * A negative percent gives the unavailable image. Any other value gives the same charged image
     * regardless of level.
     */
    private fun batteryV3Image(batteryPercent: Int): Int {
        return if (batteryPercent < 0) R.drawable.sock_v3_battery_unavailable
        else R.drawable.sock_v3_battery_charging_charged
    }

    /**
     * Minutes left, with inclusive upper bounds: 0–240, 241–420, 421–600, 601–780 and 781–960 each
     * have an image, and more than 960 gives the fullest one. For example, 500 minutes gives the
     * 09_07 image.
     */
    private fun batteryTimeImage(timeRemaining: Int): Int {
        return when {
            timeRemaining < 0 -> R.drawable.sock_v3_battery_unavailable
            timeRemaining <= 240 -> R.drawable.sock_v3_battery_03_00
            timeRemaining <= 420 -> R.drawable.sock_v3_battery_06_04
            timeRemaining <= 600 -> R.drawable.sock_v3_battery_09_07
            timeRemaining <= 780 -> R.drawable.sock_v3_battery_12_10
            timeRemaining <= 960 -> R.drawable.sock_v3_battery_15_13
            else -> R.drawable.sock_v3_battery_18_16
        }
    }

    /**
     * Counterparts to the show*Unavailable methods. Each resets only its section's opacity; the
     * images and text are redrawn by the setters.
     */
    private fun showWifiAvailable() {
        binding.wifiSection.alpha = 1.0f
    }

    private fun showConnectionModeAvailable() {
        binding.connectionModeSection.alpha = 1.0f
    }

    private fun showBatteryAvailable() {
        binding.batterySection.alpha = 1.0f
    }
}
