/*
 * Shows the discomfort variant of the dream notification. It fills the base fragment's layout with
 * discomfort text, an icon, a dismiss button and a lavender animated border. It supplies fuchsia
 * colours through getBackgroundColor and getAccentColor. On each alert update it closes itself
 * once the mask no longer carries the discomfort bit.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import com.galbelia.sleep.R
import app.ayla.state.SockDevice
import app.ayla.state.hasAlert
import app.sensor.SockDevice2
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout

class DreamChildDiscomfortNotificationFragment : DreamNotificationFragment() {

    override fun handleAlerts(currentAlertsMask: Int, sock: SockDevice2) {
        // The notification stays open while the discomfort bit is present and is dismissed as soon
        // as an update arrives without it.
        if (!currentAlertsMask.hasAlert(SockDevice.AlarmMask.DISCOMFORT_ALARM_MASK)) {
            dismiss()
        }
    }

    private val alertColor = R.color.alert_fuchsia

    private val alertBackgroundColor = R.color.alert_fuchsia_background

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The base binding is nullable, so none of this setup runs if it is null.
        binding?.apply {
            title.text = getString(R.string.discomfort_notification, getBabyFirstName())
            description.text = getString(R.string.discomfort_notification_description, getBabyFirstName())
            icon.setImageResource(R.drawable.ic_notification_discomfort)
            // Uses the base fragment's shared listener for the button.
            button.setOnClickListener(updateAndDismissListener)
            button.text = getString(R.string.dismiss_btn)
            animatedBackground.setBorderValues(NotificationAnimatedBackgroundLayout.NotificationBorderType.Lavender)
        }
    }

    override fun getBackgroundColor(): Int = alertBackgroundColor

    override fun getAccentColor(): Int = alertColor
}
