/*
 * Shows the low-sensor-battery alert for one sock in blue, with a message chosen from the sock's
 * stored battery level. The base class calls handleAlerts with each new alert mask, and this
 * fragment closes itself once neither the disconnected bit nor the low-battery bit is set. Its
 * button only dismisses, so the sock setting is left unchanged.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import app.ayla.state.SockDevice
import app.sensor.SockDevice2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import com.galbelia.sleep.R
import kotlin.math.ceil

class DreamLowBatteryNotificationFragment : DreamNotificationFragment() {

    private val alertColor = R.color.alert_blue
    private val alertBackgroundColor = R.color.alert_blue_background
    override fun getBackgroundColor(): Int = alertBackgroundColor
    override fun getAccentColor(): Int = alertColor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a DSN the text, icon, button and border are never set, so the card shows only
        // the colours applied by the base class.
        val sockDsn = this.sockDsn ?: return

        val babyName = getBabyFirstName()
        val store = GalbeLiaApp.store
        val device = store.state.sockState.smartSocks[sockDsn]
        // A missing entry or a device that is not a SockDevice2 gives a level of 0.
        val baseLevel = (device as? SockDevice2)?.baseLevel ?: 0

        // The level is divided by 60 and rounded up: 61 gives 2, 60 gives 1 and 0 gives 0. Any
        // level up to 60 therefore takes the less-than-an-hour text.
        val hoursLeft = ceil(baseLevel.toDouble() / 60).toInt()
        val details = if (hoursLeft <= 1) {
            getString(R.string.low_sock_battery_details_less_than_hour, babyName)
        } else {
            getString(R.string.low_sock_battery_details_hours_remaining, babyName, hoursLeft)
        }

        binding?.let {
            it.title.text = getString(R.string.low_sensor_battery)
            it.description.text = details

            it.icon.setImageResource(R.drawable.ic_notification_low_sensor_battery)

            it.button.setOnClickListener(dismissListener)
            it.button.text = getString(R.string.dismiss_btn)

            it.animatedBackground.setBorderValues(NotificationAnimatedBackgroundLayout.NotificationBorderType.Cyan)
        }

    }

    override fun handleAlerts(currentAlertsMask: Int, sock: SockDevice2) {
        // The card stays open while either bit is set; a mask with neither bit set closes it.
        val isDisconnected = (SockDevice.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK.mask and currentAlertsMask) != 0
        val isLowBattery = (SockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK.mask and currentAlertsMask) != 0
        if (!isDisconnected && !isLowBattery) {
            dismiss()
            return
        }
    }
}
