/*
 * Shows the details of one red notification. newInstance packs the notification kind and a
 * preformatted date string into the fragment arguments. On every onStart the fragment reads them
 * back and pulls the selected monitoree from the global store. It looks up that monitoree's device
 * in the store's Firebase database and uses it to pick the prevent-unnecessary text and help link.
 * It then picks the icon, title and body from the notification kind. Back press and the back
 * layout both return to the History route of the notifications tab.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentNotificationRedBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NotificationRoute
import app.sensor.OwletDomainPath
import app.ui.DialogUtils
import app.util.exhaustive
import app.audio.DeviceInfo

class NotificationRedFragment : OwletFragment(R.layout.fragment_notification_red) {

    companion object {
        @JvmStatic
        fun newInstance(redNotif: String, date: String) = NotificationRedFragment().apply {
            arguments = Bundle().apply {
                putString("red_notif", redNotif)
                putString("date", date)
            }
        }
    }

    private val binding: FragmentNotificationRedBinding by viewBinding(FragmentNotificationRedBinding::bind)
    /**
     * This is assigned only when arguments exist, so the fragment has to come from newInstance.
     * Otherwise the when on the notification kind reads it uninitialized and throws.
     */
    private lateinit var redNotif: String
    lateinit var date: String
    private var monitoreeId: String? = null
    private var firstName: String? = null

    /**
     * This dispatches the same history-tab navigation as a tap on backLayout and reports the press
     * as handled.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationRoute.History))
        return true
    }

    override fun onStart() {
        super.onStart()
        // Both the kind and the date are required here, because a missing key makes the !! throw a
        // NullPointerException.
        arguments?.let {
            redNotif = it.getString("red_notif")!!
            date = it.getString("date")!!
        }

        // With no selected monitoree, monitoreeId and device are both null. The device when then
        // takes its empty branch, so the prevent text keeps its layout default and
        // preventUnnecessaryButton gets no listener.
        monitoreeId = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id
        val device = monitoreeId?.let {
            OwletDomainPath.getDeviceForMonitoree(it, GalbeLiaApp.store.state.core.firebaseDatabase)
        }
        with(binding) {
            backLayout.setOnClickListener {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationRoute.History))
            }
            headerName.setText(R.string.notification_details)
            learnMoreButton.setOnClickListener {
                context?.let {
                    DialogUtils.openLink(it, GalbeLiaApp.store.state.core.remoteConfig.helpLinks.what_to_do_red_notification)
                }
            }
            // Only the Legacy and SockDeviceState sock variants replace the prevent text and wire
            // the button, each to its own remote-config help link. Base devices, other device
            // types and a null device leave both untouched.
            when (device?.info) {
                is DeviceInfo.SockDeviceInfo.Legacy -> {
                    redNotificationPreventText.text =
                        getString(R.string.red_notification_prevent_unnecessary_v2)
                    preventUnnecessaryButton.setOnClickListener {
                        context?.let {
                            DialogUtils.openLink(it, GalbeLiaApp.store.state.core.remoteConfig.helpLinks.v2_learn_about_red_notifications)
                        }
                    }
                }
                is DeviceInfo.SockDeviceInfo.SockDeviceState -> {
                    redNotificationPreventText.text =
                        getString(R.string.red_notification_prevent_unnecessary_v3)
                    preventUnnecessaryButton.setOnClickListener {
                        context?.let {
                            DialogUtils.openLink(it, GalbeLiaApp.store.state.core.remoteConfig.helpLinks.v3_learn_about_red_notifications)
                        }
                    }
                }
                is DeviceInfo.BaseDeviceType, is DeviceInfo.OtherDeviceType, null -> {}
            }.exhaustive
            // A missing or empty first name is formatted into the strings below as "Baby".
            firstName = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.firstName
                ?.takeIf { it.isNotEmpty() } ?: getString(R.string.baby)

            // The match is exact and case-sensitive, and any unlisted kind leaves the icon, title
            // and body at their layout defaults. For example, "LowOxygen" sets ic_sock_lo_oxygen,
            // formats low_oxygen_child_holder with the first name, and formats oxygen_level_dip
            // with the first name and then the date.
            when (redNotif) {
                "HighHeartRate" -> {
                    redNotificationLayout.setImageResource(R.drawable.ic_sock_hi_heart_rate)
                    // Each title format takes only the first name, while each body format takes
                    // the first name followed by the date, in that order.
                    redNotificationTitle.text = resources.getString(R.string.high_heart_rate_child_holder, firstName)
                    redNotificationText.text = resources.getString(R.string.heart_rate_rose, firstName, date)
                }
                "LowHeartRate" -> {
                    redNotificationLayout.setImageResource(R.drawable.ic_sock_lo_heart_rate)
                    redNotificationTitle.text = resources.getString(R.string.low_heart_rate_child_holder, firstName)
                    redNotificationText.text = resources.getString(R.string.heart_rate_dip, firstName, date)
                }
                "LowOxygen" -> {
                    redNotificationLayout.setImageResource(R.drawable.ic_sock_lo_oxygen)
                    redNotificationTitle.text = resources.getString(R.string.low_oxygen_child_holder, firstName)
                    redNotificationText.text = resources.getString(R.string.oxygen_level_dip, firstName, date)
                }
                "HighOxygen" -> {
                    redNotificationLayout.setImageResource(R.drawable.ic_sock_hi_oxygen)
                    redNotificationTitle.text = resources.getString(R.string.high_oxygen_child_holder, firstName)
                    redNotificationText.text = resources.getString(R.string.oxygen_level_rose, firstName, date)
                }
                else -> {}
            }
        }
    }
}
