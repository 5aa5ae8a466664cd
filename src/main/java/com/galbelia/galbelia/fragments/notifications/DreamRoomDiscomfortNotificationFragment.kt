/*
 * Shows the room-discomfort alert in fuchsia, with the baby's name in the description. It does not
 * override handleAlerts, so it closes only through its button, the back button or the base-flag
 * changes in newState.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import com.galbelia.sleep.R

class DreamRoomDiscomfortNotificationFragment : DreamNotificationFragment() {

    private val alertColor = R.color.alert_fuchsia
    private val alertBackgroundColor = R.color.alert_fuchsia_background
    override fun getBackgroundColor(): Int = alertBackgroundColor
    override fun getAccentColor(): Int = alertColor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.title.text = getString(R.string.room_discomfort_notification)
            // The generic baby string is used when the monitoree could not be found.
            it.description.text = getString(R.string.room_discomfort_notification_description, getBabyFirstName())
            it.icon.setImageResource(R.drawable.ic_notification_discomfort)

            // A room alert comes from the camera, so there is no sock setting to change.
            it.button.setOnClickListener(dismissListener)
            it.button.text = getString(R.string.dismiss_btn)
        }
    }
}
