/*
 * Shows the details of one yellow notification. newInstance stores a required date string and a
 * sock DSN. In onStart, the fragment checks whether the sock stored under that DSN in the store's
 * sockState is a SockDevice2. If it is, the screen switches to the v3 image, text and help link
 * and hides the low-vital-signs sign. Otherwise only the generic yellow help link is wired. The
 * date, header and back navigation are set in every case. Tapping the low-vital-signs sign
 * resolves the device and its service from the Firebase database and opens that sock's profile
 * full screen.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentNotificationYellowBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NotificationRoute
import app.flow.state.NavigationEvent
import app.sensor.SockDevice2
import app.ui.getServiceByDeviceKey
import app.ui.findDeviceByDsn
import app.ui.DialogUtils

class NotificationYellowFragment : OwletFragment(R.layout.fragment_notification_yellow) {

    companion object {
        @JvmStatic
        fun newInstance(date: String, dsn: String) = NotificationYellowFragment().apply {
            arguments = Bundle().apply {
                putString("NOTIFICATION_DATE", date)
                putString("NOTIFICATION_DSN", dsn)
            }
        }
    }

    val binding: FragmentNotificationYellowBinding by viewBinding(FragmentNotificationYellowBinding::bind)

    private lateinit var date: String

    /**
     * When the DSN is null, the whole device check is skipped, so imageViewSock gets no click
     * listener at all.
     */
    private var dsn: String? = null

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                NotificationRoute.History
            )
        )
        return true
    }

    override fun onStart() {
        super.onStart()
        arguments?.let {
            // The date is required and throws if missing. The DSN may be absent.
            date = it.getString("NOTIFICATION_DATE")!!
            dsn = it.getString("NOTIFICATION_DSN")
        }
        dsn?.let { dsn ->
            if (GalbeLiaApp.store.state.sockState.smartSocks[dsn] is SockDevice2) {
                with(binding) {
                    yellowNotificationLayout.setImageResource(R.drawable.ic_sock_v3_yellow_alert)
                    yellowNotificationText.setText(R.string.notification_yellow_sock_placement_dialogue_v3)
                    yellowNotificationText.maxLines = 6
                    // Because a GONE view cannot be tapped, the profile listener set further down
                    // is unreachable for SockDevice2 socks.
                    fullScreenLayout.lowVitalSignsSign.visibility = View.GONE
                    imageViewSock.setOnClickListener {
                        val link =
                            GalbeLiaApp.store.state.core.remoteConfig.helpLinks.v3_learn_about_yellow_notifications
                        // If the fragment has no context when tapped, the tap does nothing rather
                        // than opening the link.
                        DialogUtils.openLink(context ?: return@setOnClickListener, link)
                    }
                }
            } else {
                binding.imageViewSock.setOnClickListener {
                    val link = GalbeLiaApp.store.state.core.remoteConfig.helpLinks.learn_about_yellow_notifications
                    DialogUtils.openLink(context ?: return@setOnClickListener, link)
                }
            }
        }
        with(binding) {
            dateTextView.text = date
            headerLayout.headerName.setText(R.string.learn_more_about_yellow_notif)
            backLayout.setOnClickListener {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationRoute.History))
            }
            fullScreenLayout.lowVitalSignsSign.setOnClickListener {
                // The device is looked up when the sign is tapped rather than in onStart, so the
                // lookup uses whatever database state the store holds at that moment.
                val device = GalbeLiaApp.store.state.core.firebaseDatabase.devices.findDeviceByDsn(this@NotificationYellowFragment.dsn)
                val deviceKey = device?.id
                val service = GalbeLiaApp.store.state.core.firebaseDatabase.getServiceByDeviceKey(deviceKey)
                // Navigation happens only when a service is found for the device key. Otherwise
                // the tap does nothing.
                if (service != null) {
                    GalbeLiaApp.store.dispatch(
                        NavigationAction.ShowFullScreen(
                            NavigationEvent.DeviceSockProfile(deviceKey!!, service.id)
                        )
                    )
                }
            }
        }
    }
}
