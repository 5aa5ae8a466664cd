/*
 * Base class for full-screen sock alert cards. create picks the subclass for an alert type and
 * stores the baby id and sock DSN as arguments, and onCreate turns them into the monitoree and
 * DSN. onViewCreated applies the subclass colours. Between onStart and onStop the fragment
 * receives every store state, and newState compares the sock's base flag and alert mask with the
 * previous state to either dismiss or pass the mask to handleAlerts. After dismiss, later states
 * are ignored.
 */
package com.galbelia.galbelia.fragments.notifications

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.DreamNotificationBinding
import app.preferences.StateListener
import app.redux.AppState2
import app.sensor.SockDevice2
import app.sensor.DreamSockNotificationState
import app.flow.state.NavigationEvent
import alerts.AlertType
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

abstract class DreamNotificationFragment : OwletFragment(), StateListener<AppState2> {

    protected var sockDsn: String? = null
        private set
    /**
     * This is null when the baby id is missing or not found. Then getBabyFirstName falls back to a
     * generic string and dismiss skips the monitoree actions.
     */
    private var monitoree: Reference.Monitoree? = null

    /**
     * dismiss sets this and nothing clears it, so newState stops acting after the first dismissal.
     */
    private var dismissed: Boolean = false
    protected var binding: DreamNotificationBinding? = null
        private set

    abstract fun getBackgroundColor(): Int
    abstract fun getAccentColor(): Int

    /**
     * The default does nothing, so a subclass that keeps it closes only through its button, the
     * back button or the base-flag rules in newState.
     */
    open fun handleAlerts(currentAlertsMask: Int, sock: SockDevice2) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val store = GalbeLiaApp.store
            monitoree = store.state.core.firebaseDatabase.monitorees[it.getString(ARGS_BABY_ID)]
            sockDsn = it.getString(ARGS_SOCK_DSN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DreamNotificationBinding.inflate(inflater, container, false)
        // Subclasses read binding through a null-check because onDestroyView clears it.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The selector returns the whole state. Pairing this with unsubscribe in onStop means
        // updates arrive only while the fragment is started.
        GalbeLiaApp.store.subscribe(this) { it }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val accentColor = ContextCompat.getColor(requireContext(), getAccentColor())
        val backgroundColor = ContextCompat.getColor(requireContext(), getBackgroundColor())

        binding?.let {
            it.animatedBackground.setBackgroundColor(backgroundColor)
            it.title.setTextColor(accentColor)
            it.card.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.alert_card))
            it.button.backgroundTintList = ColorStateList.valueOf(accentColor)
        }
    }

    // App State Updates
    private var wasOn: Boolean = true

    /**
     * wasOn starts true. So if the first state has the flag on, that is not a change, and the mask
     * goes to handleAlerts.
     */
    override fun newState(state: AppState2) {
        if (dismissed) return

        val dsn = sockDsn ?: return
        val device = state.sockState.smartSocks[dsn]
        if (device !is SockDevice2) return

        // A null base flag counts as off.
        val isOn = device.baseFlag == true

        // sockSetting is read as the alert bitmask, and a null value counts as 0.
        val currentAlertsMask = device.sockSetting ?: 0

        // Two changes in the flag dismiss the card. Going from off to on dismisses whatever the
        // mask holds. Going from on to off dismisses only when the mask is 0. Any other case goes
        // to handleAlerts.
        if (isOn && isOn != wasOn) {
            dismiss()
        } else if (currentAlertsMask == 0 && isOn != wasOn) {
            dismiss()
        } else {
            handleAlerts(currentAlertsMask, device)
        }

        // The early returns above skip this line, so a state without the device leaves the
        // previous value in place.
        wasOn = isOn
    }

    // Listeners
    protected val updateAndDismissListener: View.OnClickListener =
        View.OnClickListener {
            // With no DSN the settings update is skipped and the card is still dismissed.
            sockDsn?.let {
                GalbeLiaApp.store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(it, DreamSockNotificationState.DisabledState)
                )
            }
            dismiss()
        }
    protected val dismissListener: View.OnClickListener =
        View.OnClickListener { dismiss() }

    /**
     * dismiss can run more than once, for example from a button after newState has already
     * dismissed. The flag only guards newState, so the navigation actions are dispatched again.
     */
    protected fun dismiss() {
        dismissed = true
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        GalbeLiaApp.store.dispatch(InAppNotificationsAction.SetAppNotification(true))
        monitoree?.let {
            GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(it))
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(it.id))
        }
    }

    override fun onBackPressed(): Boolean {
        // Back always disables the sock setting before dismissing, even in subclasses whose button
        // only dismisses. Returning true consumes the event.
        updateAndDismissListener.onClick(view)
        return true
    }

    // Helpers
    protected fun getBabyFirstName(): String {
        return monitoree?.firstName ?: getString(R.string.baby)
    }

    // Factory
    companion object {
        /**
         * Types without a card here throw IllegalArgumentException. A null id is stored as null.
         */
        fun create(type: AlertType, babyId: String?, sockDsn: String?): DreamNotificationFragment {
            val fragment = when (type) {
                AlertType.SockDisconnected -> DreamConnectionIssueNotificationFragment()
                AlertType.LowIntegrityRead, AlertType.SockOff -> DreamPlacementNotificationFragment()
                AlertType.Discomfort -> DreamChildDiscomfortNotificationFragment()
                AlertType.HighRoomTemperature, AlertType.LowRoomTemperature,
                AlertType.HighRoomHumidity, AlertType.LowRoomHumidity -> DreamRoomDiscomfortNotificationFragment()
                AlertType.LowSensorBattery -> DreamLowBatteryNotificationFragment()
                else -> throw java.lang.IllegalArgumentException("$type is not handled by a dream sock")
            }
            val args = Bundle()
            args.putString(ARGS_BABY_ID, babyId)
            args.putString(ARGS_SOCK_DSN, sockDsn)
            fragment.arguments = args
            return fragment
        }
    }
}
