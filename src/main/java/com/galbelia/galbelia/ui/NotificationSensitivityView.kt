/*
 * Shows two spinners, yellow and blue, that pick a notification sensitivity for one sock, kept in
 * step with the app store entry chosen by sockDsn. The store pushes that entry to newState, which
 * runs on the view's main scope. It maps the Ayla module's raw alert values to NotificationValue
 * and hands them to the two setters, which update the spinner selection and the warning text. A
 * user's spinner choice goes back to the store as an UpdateSockSettings action, and a side that is
 * Loading sends Loading again instead. The store subscription is made when sockDsn is set or the
 * view is attached, and dropped on detach.
 */
package com.galbelia.galbelia.ui

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.audio.DeviceKey
import app.preferences.StateListener
import app.sensor.DreamSockNotificationState
import app.sensor.NotificationValue
import app.sensor.ReducerKey
import app.sensor.SockLiveDevice
import app.ayla.state.SmartSockModule
import app.databinding.NotificationSensitivityBinding
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.sleep.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationSensitivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), StateListener<DeviceKey?> {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = NotificationSensitivityBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Exposes the header info image to outside code.
     */
    var headerInfo: AppCompatImageView = binding.notificationHeaderInfo
    /**
     * The last value applied to each spinner. The setters and the item listener compare against it
     * to tell store-driven changes from user selections.
     */
    private var ylwState: NotificationValue = NotificationValue.Default
    private var bleState: NotificationValue = NotificationValue.Default
    /**
     * "-1" means no sock, and drops the subscription. Setting the same value again returns early,
     * so a repeated assignment does not subscribe twice.
     */
    var sockDsn: String = "-1"
        set(value) {
            if (field == value) return
            field = value
            if (value != "-1") {
                // The selector returns this sock's entry in smartSocks, which is null when no
                // entry has that key.
                GalbeLiaApp.store.subscribe(this) {
                    it.sockState.smartSocks[value]
                }
            } else {
                GalbeLiaApp.store.unsubscribe(this)
            }
        }

    private fun setAlertSensitivityNotificationBle(value: NotificationValue) {
        // A repeated Loading state sends Loading for the blue setting to the store again, on the
        // main thread after a short delay.
        if (bleState == value && value == NotificationValue.Loading) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(500L)
                GalbeLiaApp.store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        sockDsn,
                        DreamSockNotificationState.BlueSensitiveNotification(NotificationValue.Loading)
                    )
                )
            }
        }
        // Nothing on screen changes unless the value differs from the last one applied.
        if (bleState != value) {
            when (value) {
                NotificationValue.Off -> {
                    binding.bleWarning.visibility = View.VISIBLE
                    binding.bleWarning.setText(com.galbelia.sleep.R.string.heads_up_sound_off_blue)
                }
                NotificationValue.Low -> {
                    binding.bleWarning.visibility = View.VISIBLE
                    binding.bleWarning.setText(com.galbelia.sleep.R.string.heads_up_low)
                }
                else -> binding.bleWarning.visibility = View.GONE
            }
            // The spinner position is taken from value.value, while the item listener maps a
            // position back by enum ordinal, so the two must agree for every option in the array.
            binding.bleSpinner.setSelection(value.value)
        }
        // Stored in every case, including the repeated Loading path.
        bleState = value
    }


    /**
     * Same steps as the blue setter, applied to the yellow spinner, its warning text and its
     * settings action.
     */
    private fun setAlertSensitivityNotificationYlw(value: NotificationValue) {
        if (ylwState == value && value == NotificationValue.Loading) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(500L)
                GalbeLiaApp.store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        sockDsn,
                        DreamSockNotificationState.YellowSensitiveNotification(NotificationValue.Loading)
                    )
                )
            }
        }
        if (ylwState != value) {
            when (value) {
                NotificationValue.Off -> {
                    binding.ylwWarning.visibility = View.VISIBLE
                    binding.ylwWarning.setText(com.galbelia.sleep.R.string.heads_up_sound_off_yellow)
                }
                NotificationValue.Low -> {
                    binding.ylwWarning.visibility = View.VISIBLE
                    binding.ylwWarning.setText(com.galbelia.sleep.R.string.heads_up_low)
                }
                else -> binding.ylwWarning.visibility = View.GONE
            }
            binding.ylwSpinner.setSelection(value.value)
        }
        this.ylwState = value
    }

    /**
     * Parent of everything launched in scope, so that onDetachedFromWindow can cancel that work in
     * one call.
     */
    private val job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching unsubscribes, so a view that comes back to the window subscribes again here,
        // but only once a sock is set.
        if (sockDsn != "-1") {
            GalbeLiaApp.store.subscribe(this) { it.sockState.smartSocks[sockDsn] }
        }
    }

    /**
     * Cancelling the job's children drops any pending newState updates once the view leaves the
     * window, and the store stops sending new ones until it comes back; the scope stays usable.
     */
    override fun onDetachedFromWindow() {
        job.cancelChildren()
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromWindow()
    }

    private fun hide() {
        visibility = View.GONE
    }

    /**
     * Work is launched in the view's main-dispatcher scope, whose running work is cancelled on detach.
     */
    override fun newState(
        state: DeviceKey?
    ) {
        this.scope.launch {
            // A null state, or any DeviceKey that is not a SockLiveDevice, leaves show false, so
            // the view is hidden.
            val sock = state as? SockLiveDevice
            var show = false
            if (sock != null) {
                visibility = View.VISIBLE
                val ayla = sock.reducerStates[ReducerKey.Ayla] as SmartSockModule

                // A raw value matching no NotificationValue shows as Default.
                ayla.alertSnsYlw?.value?.let {
                    setAlertSensitivityNotificationYlw(NotificationValue.values().firstOrNull {value ->
                        value.value == it
                    } ?: NotificationValue.Default)

                }
                ayla.alertSnsBle?.value?.let {
                    setAlertSensitivityNotificationBle(NotificationValue.values().firstOrNull {value ->
                        value.value == it
                    } ?: NotificationValue.Default)
                    // Visibility rests on the blue value alone: a sock with a yellow value and no
                    // blue value still reaches hide().
                    show = true
                }
            }
            if (!show) hide()
        }
    }

    private fun getItemSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The position is mapped by enum ordinal, so the options array must list its
                // entries in NotificationValue's order.
                val notificationValue = NotificationValue.values()[pos]

                when (parent) {
                    binding.ylwSpinner -> {
                        // A position equal to the stored state, such as one set through
                        // setSelection, dispatches nothing.
                        if (ylwState != notificationValue) {
                            // While this side is Loading, any pick sends Loading again instead of
                            // the chosen value.
                            if (ylwState == NotificationValue.Loading) {
                                GalbeLiaApp.store.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn,
                                        DreamSockNotificationState.YellowSensitiveNotification(NotificationValue.Loading)
                                    )
                                )
                            } else {
                                GalbeLiaApp.store.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn,
                                        DreamSockNotificationState.YellowSensitiveNotification(notificationValue)
                                    )
                                )
                            }
                        }
                    }
                    binding.bleSpinner -> {
                        if (bleState != notificationValue) {
                            if (bleState == NotificationValue.Loading) {
                                GalbeLiaApp.store.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn,
                                        DreamSockNotificationState.BlueSensitiveNotification(NotificationValue.Loading)
                                    )
                                )
                            } else {
                                GalbeLiaApp.store.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn,
                                        DreamSockNotificationState.BlueSensitiveNotification(notificationValue)
                                    )
                                )
                            }
                        }
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    init {
        // Animates the layout when a warning text is shown or set to GONE.
        layoutTransition = LayoutTransition()

        orientation = VERTICAL

        binding.notificationTitle.text = context.getString(R.string.notification_sensitivity)
        binding.ylwTitle.text = context.getString(R.string.yellow_sensitivity_title)
        // Both spinners read the same options array, but each gets its own adapter.
        ArrayAdapter.createFromResource(
            context,
            R.array.notification_sensitivity_options,
            R.layout.notification_sensitivity_option_view
        )
            .also { adapter ->
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.ylwSpinner.adapter = adapter
            }

        // One listener instance serves each spinner; it tells them apart by comparing the parent
        // with the bound spinners.
        binding.ylwSpinner.onItemSelectedListener = getItemSelectedListener()
        binding.bleTitle.text = context.getString(R.string.blue_sensitivity_title)
        ArrayAdapter.createFromResource(
            context,
            R.array.notification_sensitivity_options,
            R.layout.notification_sensitivity_option_view
        )
            .also { adapter ->
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.bleSpinner.adapter = adapter
            }
        binding.bleSpinner.onItemSelectedListener = getItemSelectedListener()
    }
}
