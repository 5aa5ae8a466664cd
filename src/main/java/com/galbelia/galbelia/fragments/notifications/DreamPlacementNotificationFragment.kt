/*
 * Shows the sock-placement alert in yellow for the off-base and low-integrity alert types. The
 * card stays while either matching bit is set in the mask passed by the base class. Its button
 * dispatches the disabled sock setting before dismissing.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import app.ayla.state.SockDevice
import app.sensor.SockDevice2
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import com.galbelia.sleep.R

class DreamPlacementNotificationFragment : DreamNotificationFragment() {

    private val alertColor = R.color.alert_yellow
    private val alertBackgroundColor = R.color.alert_yellow_background
    override fun getBackgroundColor(): Int = alertBackgroundColor
    override fun getAccentColor(): Int = alertColor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.title.text = getString(R.string.sock_placement_issue)
            it.description.text = getString(R.string.difficulty_getting_reading_notification)

            it.icon.setImageResource(R.drawable.ic_notification_sock_placement_dream)

            // Unlike the low-battery card, dismissing here also dispatches the disabled sock
            // setting.
            it.button.setOnClickListener(updateAndDismissListener)
            it.button.text = getString(R.string.dismiss_btn)

            it.animatedBackground.setBorderValues(NotificationAnimatedBackgroundLayout.NotificationBorderType.Yellow)
        }
    }

    /**
     * A mask holding only the disconnected bit, for example, has neither of these bits and so
     * closes the card.
     */
    override fun handleAlerts(currentAlertsMask: Int, sock: SockDevice2) {
        val isOffBase = (SockDevice.AlarmMask.SENSOR_OFF_ALARM_MASK.mask and currentAlertsMask) != 0
        val isLowIntegrity = (SockDevice.AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK.mask and currentAlertsMask) != 0

        if (!isOffBase && !isLowIntegrity) {
            dismiss()
            return
        }
    }
}
