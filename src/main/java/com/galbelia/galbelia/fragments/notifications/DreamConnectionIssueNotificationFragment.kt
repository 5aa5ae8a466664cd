/*
 * Shows the connection-issue variant of the dream notification, with blue colours and a dismiss
 * button. One dialog covers two alert bits: sensor disconnected and low sensor battery. It stays
 * open while either bit is set and dismisses itself when an update arrives with both bits cleared.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import com.galbelia.sleep.R
import app.ayla.state.SockDevice
import app.sensor.SockDevice2

class DreamConnectionIssueNotificationFragment : DreamNotificationFragment() {

    override fun handleAlerts(currentAlertsMask: Int, sock: SockDevice2) {
        // Infix and binds tighter than !=, so this reads as (mask and bit) != 0.
        val disconnected = currentAlertsMask and
                SockDevice.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK.mask != 0

        // For example, a mask with only the low-battery bit set gives disconnected false and
        // sockLowBattery true, so the dialog stays open.
        val sockLowBattery = currentAlertsMask and SockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK.mask != 0

        // Alert no longer applicable if sock is not disconnected and not low battery
        if (!disconnected && !sockLowBattery) {
            dismiss()
        }
    }

    /**
     * These resource IDs are handed to the base fragment through the colour overrides below.
     */
    private val alertColor = R.color.alert_blue

    private val alertBackgroundColor = R.color.alert_blue_background

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            title.text = getString(R.string.connection_issue)
            // The description names only the disconnection, even when the dialog is open because
            // of low battery.
            description.text = getString(R.string.sock_is_disconnected_from_the_base)
            icon.setImageResource(R.drawable.ic_notification_connection_issue_dream)
            button.setOnClickListener(updateAndDismissListener)
            button.text = getString(R.string.dismiss_btn)
        }
    }

    override fun getBackgroundColor(): Int = alertBackgroundColor

    override fun getAccentColor(): Int = alertColor
}
