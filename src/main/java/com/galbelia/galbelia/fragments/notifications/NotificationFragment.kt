/*
 * Shows a full-screen sock alert whose layout, colours, texts and image come from a
 * NotificationType. It also lets the user dismiss the alert or pause the sock's notifications.
 * newInstance packs the type, baby and sock identifiers into the arguments, and onCreate unpacks
 * them and looks up the sock once in the store. That lookup decides which button action is
 * offered. Between onStart and onStop the fragment listens to the store and closes itself once the
 * device's alarm state clears. Closing always goes through dismissNotification, which sets
 * notificationDismissed so later states are ignored, then dispatches navigation actions back to
 * the idle screen and, when a baby id is known, to that baby.
 */
package com.galbelia.galbelia.fragments.notifications

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.galbelia.sleep.R
import app.ayla.state.SockDevice as SockAlarms
import app.databinding.NotificationBinding
import app.databinding.NotificationItemBinding
import databinding.FragmentRedNotificationLayoutBinding
import app.redux.AppState2
import app.flow.state.NavigationEvent
import app.sensor.DreamSockNotificationState
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.sensor.SockLiveDevice
import app.preferences.StateListener

class NotificationFragment : OwletFragment(), StateListener<AppState2> {

    companion object Factory {
        /**
         * Null name, id or DSN values are left out of the bundle, so the matching getString calls
         * in onCreate return null for them.
         */
        fun newInstance(notificationType: NotificationType,
                        babyName: String?,
                        babyId: String?,
                        sockDsn: String?): NotificationFragment {
            return NotificationFragment()
                .apply {
                    // The type is passed by ordinal, so the enum order matters
                    arguments = Bundle().apply {
                        putInt(NOTIFICATION_TYPE, notificationType.ordinal)
                        babyName?.let {
                            putString(BABY_NAME, it)
                        }
                        babyId?.let {
                            putString(BABY_ID, it)
                        }
                        sockDsn?.let {
                            putString(SOCK_DSN, it)
                        }
                    }
                }
        }

        /**
         * Argument keys shared by newInstance (writing) and onCreate (reading).
         */
        private const val NOTIFICATION_TYPE = "notification_type"
        private const val BABY_ID = "baby_id"
        private const val BABY_NAME = "baby_name"
        private const val SOCK_DSN = "sock_dsn"
    }

    /**
     * Only the binding that matches the layout inflated for notificationType is read, and
     * updateNotificationView picks which one.
     */
    private val bindingBlueNotification by viewBinding(NotificationBinding::bind)
    private val bindingYellowNotification by viewBinding(NotificationItemBinding::bind)
    private val bindingRedNotification by viewBinding(FragmentRedNotificationLayoutBinding::bind)
    private var babyName: String? = null
    private var babyId: String? = null
    private var sockDsn: String? = null
    /**
     * Set only in onCreate; newState reads fresh device state into a local of the same name, so
     * this field keeps the first lookup and fixes the button and back actions. It stays null when
     * the DSN is missing or the map entry is not a SockDevice.
     */
    private var sockState: SockDevice? = null
    /**
     * Stays INVALID_TYPE when the fragment has no arguments, in which case nothing is bound.
     */
    private var notificationType: NotificationType = NotificationType.INVALID_TYPE

    /**
     * Set once by dismissNotification; from then on newState returns immediately so the dismissal
     * is not repeated.
     */
    private var notificationDismissed = false
    /**
     * Starts true, so the first SockDevice2 state with a false base flag counts as a change. If
     * that state's sock setting is 0, the notification closes at once.
     */
    private var lastAlarmActive = true

    private val dismissClickListener = View.OnClickListener { onDismissClick(it) }
    private val pauseClickListener = View.OnClickListener { onPauseClick(it) }

    /**
     * The pause setting is dispatched only when a DSN is known, but the notification is dismissed
     * either way.
     */
    private fun onPauseClick(view: View) {
        sockDsn?.let { dsn ->
            GalbeLiaApp.store.dispatch(
                SmartDeviceSettingUpdateAction.UpdateSockSettings(
                    dsn,
                    DreamSockNotificationState.DisabledState
                )
            )
        }
        dismissNotification()
    }

    /**
     * The flag is set before any dispatch, so any newState call after this point returns early.
     * Without a baby id only the idle-screen and app-notification actions are sent. A missing baby
     * name becomes an empty first name.
     */
    private fun dismissNotification() {
        notificationDismissed = true
        with (GalbeLiaApp) {
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
            store.dispatch(InAppNotificationsAction.SetAppNotification(true))

            babyId?.let { monitoreeId ->
                val monitoree = Reference.Monitoree().apply {
                    firstName = babyName ?: ""
                    id = monitoreeId
                }
                with (store) {
                    dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
                    dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(monitoree.id))
                }
            }
        }
    }

    /**
     * Mirrors the button chosen in the bind methods: a live device dismisses, and a SockDevice2
     * pauses unless the type is the low-battery one. Any other or null state does nothing, yet
     * true is returned in every case, so back is always consumed.
     */
    override fun onBackPressed(): Boolean {
        when (sockState) {
            is SockLiveDevice -> dismissClickListener.onClick(view)
            is SockDevice2 -> if (notificationType == NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY) {
                dismissClickListener.onClick(view)
            } else {
                pauseClickListener.onClick(view)
            }
            else -> {}
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Indexes the enum by the stored ordinal. A missing key reads as 0, the first
            // constant.
            notificationType = NotificationType.values()[it.getInt(NOTIFICATION_TYPE)]
            babyName = it.getString(BABY_NAME)
            babyId = it.getString(BABY_ID)
            sockDsn = it.getString(SOCK_DSN)
        }
        sockDsn?.let { sock ->
            sockState = GalbeLiaApp.store.state.sockState.smartSocks[sock] as? SockDevice
        }
    }

    /**
     * The layout comes from the type, so it must match the binding that updateNotificationView
     * later reads.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(notificationType.resId, container, false)

    override fun onStart() {
        super.onStart()
        // Subscribing here and unsubscribing in onStop limit state updates to the started period.
        // The view is bound right after.
        GalbeLiaApp.store.subscribe(this, { it })
        updateNotificationView()
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    /**
     * Only SockDevice2 entries are examined. A null base flag counts as false and a null sock
     * setting as 0. Example: with lastAlarmActive false and a base flag of true, the first branch
     * dismisses. With a flag of false against true and a setting of 0, the second branch
     * dismisses. Otherwise blue types stay open while the sensor-disconnected or low-battery bit
     * is set, and yellow types while the sensor-off or low-integrity bit is set. Red and invalid
     * types close only through the first two branches.
     */
    override fun newState(state: AppState2) {
        if (notificationDismissed) {
            return
        }
        sockDsn?.let { dsn ->
            (state.sockState.smartSocks[dsn] as? SockDevice)?.let { sockState ->
                if (sockState is SockDevice2) {
                    val baseConnectionState = sockState.baseFlag ?: false
                    val socketSetting = (sockState.sockSetting) ?: 0
                    // Close the notification once the alarm that raised it is no longer reported
                    if (baseConnectionState && baseConnectionState != lastAlarmActive) {
                        dismissNotification()
                    } else if (socketSetting == 0 && baseConnectionState != lastAlarmActive) {
                        dismissNotification()
                    } else {
                        when (notificationType) {
                            NotificationType.BLUE_NOTIFICATION,
                            NotificationType.BLUE_NOTIFICATION_CONNECTION_ISSUE_V3,
                            NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY -> {
                                if ((socketSetting and SockAlarms.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK.mask == 0)
                                        && (socketSetting and SockAlarms.AlarmMask.LOW_SENSOR_BATTERY_MASK.mask == 0)
                                ) {
                                    dismissNotification()
                                }
                            }
                            NotificationType.YELLOW_NOTIFICATION,
                            NotificationType.YELLOW_NOTIFICATION_V3 -> {
                                if ((socketSetting and SockAlarms.AlarmMask.SENSOR_OFF_ALARM_MASK.mask == 0)
                                        && (socketSetting and SockAlarms.AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK.mask == 0)
                                ) {
                                    dismissNotification()
                                }
                            }
                            else -> {

                            }
                        }
                    }
                    // Updated for every SockDevice2 state, including one that just triggered a
                    // dismissal.
                    lastAlarmActive = baseConnectionState
                }
            }
        }
    }

    /**
     * INVALID_TYPE binds nothing, which leaves the inflated layout as it is.
     */
    private fun updateNotificationView() {
        when (notificationType) {
            NotificationType.BLUE_NOTIFICATION,
            NotificationType.BLUE_NOTIFICATION_CONNECTION_ISSUE_V3,
            NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY -> bindBlueView()
            NotificationType.YELLOW_NOTIFICATION,
            NotificationType.YELLOW_NOTIFICATION_V3 -> bindYellowView()
            NotificationType.RED_NOTIFICATION_LOW_HEART_RATE_LOW_OXYGEN,
            NotificationType.RED_NOTIFICATION_HIGH_HEART_RATE_LOW_OXYGEN,
            NotificationType.RED_NOTIFICATION_HIGH_HEART_RATE,
            NotificationType.RED_NOTIFICATION_LOW_HEART_RATE,
            NotificationType.RED_NOTIFICATION_LOW_OXYGEN -> bindRedView()
            NotificationType.INVALID_TYPE -> {
            }
        }
    }

    private fun bindBlueView() {
        val context = context
        if (context != null) {
            val bgColor = ContextCompat.getColor(context, notificationType.bgColor)
            with(bindingBlueNotification) {
                this@NotificationFragment.babyName?.let {
                    // Formats the name with the add_colon string resource.
                    babyName.text = getString(R.string.add_colon, it)
                    babyName.setTextColor(bgColor)
                } ?: babyName.setVisibility(View.GONE)
                title.let {
                    it.setText(notificationType.titleResId)
                    it.setTextColor(bgColor)
                }
                description.setText(notificationType.descriptionResId)
                visualization.setImageResource(notificationType.imageResId)
                layout.setBackgroundColor(bgColor)
                blueNotificationButton.run {
                    when (sockState) {
                        is SockLiveDevice -> {
                            setOnClickListener(dismissClickListener)
                            text = context?.getString(R.string.dismiss_btn)
                        }
                        is SockDevice2 -> {
                            // For a SockDevice2, only the low-battery alert is dismissable, and
                            // the other blue alerts offer pause.
                            when (notificationType) {
                                NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY -> {
                                    setOnClickListener(dismissClickListener)
                                    text = context?.getString(R.string.dismiss_btn)
                                }
                                else -> {
                                    setOnClickListener(pauseClickListener)
                                    text = context?.getString(R.string.pause_btn)
                                }
                            }
                        }
                    }
                    backgroundTintList = ColorStateList.valueOf(bgColor)
                }
            }
        }
    }

    /**
     * Unlike the blue and yellow views, the name view is not hidden when there is no name, the
     * title is left uncoloured, and no description or background colour is set. A SockDevice2
     * always gets pause, and the animated border is set to the red style.
     */
    private fun bindRedView() {
        val context = context
        if (context != null) {
            val bgColor = ContextCompat.getColor(context, notificationType.bgColor)
            with(bindingRedNotification) {
                visualization.setImageResource(notificationType.imageResId)
                this@NotificationFragment.babyName?.let {
                    babyName.text = getString(R.string.add_colon, it)
                    babyName.setTextColor(bgColor)
                }
                title.let {
                    it.setText(notificationType.titleResId)
                }
                redNotificationButton.run {
                    when (sockState) {
                        is SockLiveDevice -> {
                            setOnClickListener(dismissClickListener)
                            text = context?.getString(R.string.dismiss_btn)
                        }
                        is SockDevice2 -> {
                            setOnClickListener(pauseClickListener)
                            text = context?.getString(R.string.pause_btn)
                        }
                    }
                    backgroundTintList = ColorStateList.valueOf(bgColor)
                }
                notificationAnimatedBackgroundLayout.setBorderValues(
                    NotificationAnimatedBackgroundLayout.NotificationBorderType.Red
                )
            }
        }
    }

    /**
     * Binds like the blue view, except that a SockDevice2 always gets pause rather than depending
     * on the type, and the animated border is set to the yellow style.
     */
    private fun bindYellowView() {
        val context = context
        if (context != null) {
            val bgColor = ContextCompat.getColor(context, notificationType.bgColor)
            with(bindingYellowNotification) {
                this@NotificationFragment.babyName?.let {
                    babyName.text = getString(R.string.add_colon, it)
                    babyName.setTextColor(bgColor)
                } ?: babyName.setVisibility(View.GONE)
                title.let {
                    it.setText(notificationType.titleResId)
                    it.setTextColor(bgColor)
                }
                description.setText(notificationType.descriptionResId)
                visualization.setImageResource(notificationType.imageResId)
                layout.setBackgroundColor(bgColor)
                yellowNotificationBtn.run {
                    when (sockState) {
                        is SockLiveDevice -> {
                            setOnClickListener(dismissClickListener)
                            text = context?.getString(R.string.dismiss_btn)
                        }
                        is SockDevice2 -> {
                            setOnClickListener(pauseClickListener)
                            text = context?.getString(R.string.pause_btn)
                        }
                    }
                    backgroundTintList = ColorStateList.valueOf(bgColor)
                }
                notificationAnimatedBackgroundLayout.setBorderValues(
                    NotificationAnimatedBackgroundLayout.NotificationBorderType.Yellow
                )
            }
        }
    }

    /**
     * The clicked view is unused, and dismissing only closes the notification without changing any
     * sock setting.
     */
    private fun onDismissClick(v: View) {
        dismissNotification()
    }

}
