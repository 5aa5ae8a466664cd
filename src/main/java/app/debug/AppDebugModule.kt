/*
 * Supplies a debug-drawer panel of buttons that dispatch actions to the app's global store. Most
 * buttons open full-screen guide or educational screens, and two reset or show the clean-sock
 * reminder. onCreateView inflates the layout, keeps the binding and wires each button to a click
 * handler. Every handler first checks isEnabled and does nothing when it returns false. Store
 * state is read fresh on each click and is never cached here.
 */
package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import app.databinding.AppDebugDrawerBinding
import app.flow.state.NavigationEvent
import app.ui.getSockForMonitoree

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction

import io.palaima.debugdrawer.base.DebugModuleAdapter

internal class AppDebugModule(
    private val callingActivity: AppCompatActivity
) : DebugModuleAdapter() {

    /**
     * Null until onCreateView runs, and replaced by a new binding each time it runs again.
     */
    private var binding: AppDebugDrawerBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView has set the binding.
     */
    private val requireBinding: AppDebugDrawerBinding
        get() = binding!!

    /**
     * Gives the dsn of the sock for the selected monitoree. Returns null when no monitoree is
     * selected or no sock is found for its id.
     */
    private val monitoreeName: String?
        get() {
            val monitoreeId = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id ?: return null
            return GalbeLiaApp.store.state.getSockForMonitoree(monitoreeId)?.dsn
        }

    /**
     * Passes true into the sleep-safety content event.
     */
    private val onFirstItemClick: (View) -> Unit =
        {
            if (isEnabled()) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(NavigationEvent.GuideSleepSafetyEducationalContent(true))
                )
            }
        }
    /**
     * monitoreeName is evaluated at click time, so the event can carry null when nothing is
     * selected.
     */
    private val onSecondItemClick: (View) -> Unit =
        {
            if (isEnabled()) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(NavigationEvent.GuideFindingHomeEducationalContent(monitoreeName))
                )
            }
        }
    /**
     * The remaining guide handlers differ only in the NavigationEvent they show.
     */
    private val onThirdItemClick: (View) -> Unit =
        { if (isEnabled()) GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuidePlay)) }
    private val onFourthItemClick: (View) -> Unit =
        { if (isEnabled()) GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideStop)) }
    private val onFifthItemClick: (View) -> Unit =
        { if (isEnabled()) GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuidePause)) }
    private val onSixthItemClick: (View) -> Unit =
        { if (isEnabled()) GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideNext)) }

    /**
     * Clears the last-shown date, requests the bottom sheet, then records it as shown. The
     * reminder state therefore ends marked as shown after the sheet is requested.
     */
    private val onClearSockReminderClick: (View) -> Unit =
        {
            if (isEnabled()) {
                GalbeLiaApp.store.dispatch(SharedPreferencesAction.ClearNewSockReminderLastShownDate)
                GalbeLiaApp.store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
                GalbeLiaApp.store.dispatch(SharedPreferencesAction.DidShowNewCleanSockReminder)
            }
        }

    /**
     * Only clears the date and shows no sheet.
     */
    private val onClearSockReminderDateClick: (View) -> Unit =
        {
            if (isEnabled()) {
                GalbeLiaApp.store.dispatch(SharedPreferencesAction.ClearNewSockReminderLastShownDate)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // Inflated without a parent, and the root is returned for the drawer to attach.
        binding = AppDebugDrawerBinding.inflate(inflater)

        requireBinding.sleepSafetyContentButton.setOnClickListener(onFirstItemClick)
        requireBinding.findingHomeContentButton.setOnClickListener(onSecondItemClick)
        requireBinding.guidePlayButton.setOnClickListener(onThirdItemClick)
        requireBinding.guideStopButton.setOnClickListener(onFourthItemClick)
        requireBinding.guidePauseButton.setOnClickListener(onFifthItemClick)
        requireBinding.guideNextButton.setOnClickListener(onSixthItemClick)
        requireBinding.cleanSockReminderButton.setOnClickListener(onClearSockReminderClick)
        requireBinding.clearSockReminderDateButton.setOnClickListener(onClearSockReminderDateClick)

        return requireBinding.root
    }

    // Debug actions only run while this flag in the app state is set.
    private fun isEnabled(): Boolean {
        return GalbeLiaApp.store.state.appState.notificationsState.areEnabled
    }
}
