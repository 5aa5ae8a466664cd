/*
 * Turns app-state changes and activity lifecycle events into navigation and app-visibility
 * signals. From the store it reacts to navigation state: a switch to a maximized video opens the
 * video screen, a switch to minimized returns to the main activity, and a new support-call request
 * opens the phone dialer. From the activity callbacks it counts started activities to detect the
 * app coming to the foreground or going to the background, dispatching actions and logging
 * analytics for each. Every launch goes through the most recently resumed activity and does
 * nothing while there is none.
 */
package app.flow.state

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.preferences.StateListener
import app.preferences.Store
import app.redux.AppState2
import app.ui.countryPhoneCode
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.VideoMaximizedActivity
import com.galbelia.galbelia.navigation.SupportChatAction
import com.galbelia.galbelia.notifications.NotificationsAction
import com.galbelia.owletcore.core.CoreAppAction
import java.util.Locale
import java.util.UUID
import logging.Analytics

class AppLifecycleTracker(store: Store<AppState2>) : StateListener<AppState2>, Application.ActivityLifecycleCallbacks {

    private val application = GalbeLiaApp.instance
    /**
     * Starts as Minimized, so an initial state with a minimized video launches nothing; only
     * changes act.
     */
    private var lastVideoState: WindowState = WindowState.Minimized
    /**
     * Set on every resume and cleared only when the held activity itself is destroyed, so a later
     * activity's destroy leaves it intact.
     */
    var currentActivity: Activity? = null
        private set
    /**
     * Last seen startSupportCall value, so the dialer opens once per change from false to true.
     */
    private var supportCallActive = false

    /**
     * Foreground is reported when this rises from 0 and background when it falls back to 0.
     */
    private var startedActivityCount = 0
    /**
     * Written by each stop; on rotation the stop drops the count to 0 with this true, so no
     * background is sent, and the new instance's start sees it and sends no foreground.
     */
    private var stoppedForConfigChange = false
    /**
     * Set at each foreground transition so the matching background event carries the same id.
     */
    private lateinit var appForegroundId: String

    private fun openVideoMaximized(dsn: String, monitoreeId: String?) {
        currentActivity?.let { context ->
            context.runOnUiThread {
                launchVideoMaximized(context, dsn, monitoreeId)
            }
        }
    }

    private fun openMainActivity() {
        currentActivity?.let { it ->
            if (it !is MainActivity) {
                it.startActivity(MainActivity.createIntent(it))
                it.finish()
            }
        }
    }

    private fun dialSupport() {
        currentActivity?.let { context ->
            context.runOnUiThread {
                startDialer(context)
            }
        }
    }


    private fun handleSupportCall(navigationState: NavigationState) {
        // Only a changed flag acts: true then true dials once, and true then false just resets so
        // the next true dials again.
        if(navigationState.startSupportCall == supportCallActive) {
            return
        }
        supportCallActive = navigationState.startSupportCall
        if(navigationState.startSupportCall) {
            dialSupport()
        }
    }

    /**
     * Synchronized so two concurrent calls cannot both see the same change and launch the screen
     * twice.
     */
    @Synchronized
    private fun handleNavigationState(navigationState:NavigationState) {
        if(navigationState.videoState == lastVideoState) {
            return
        }
        lastVideoState = navigationState.videoState
        when(lastVideoState) {
            is WindowState.Maximized -> {
                // The cast is needed because a mutable property cannot be smart-cast by the when
                // branch.
                val videoState = lastVideoState as WindowState.Maximized
                openVideoMaximized(
                    videoState.dsn,
                    navigationState.selectedMonitoree?.id
                )
            }
            is WindowState.Minimized -> {
                openMainActivity()
            }
        }
    }

    override fun newState(state: AppState2) {
        // Video navigation is handled before the support call for each new state.
        handleNavigationState(state.appState.navigationState)
        handleSupportCall(state.appState.navigationState)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // A configuration change stops the activity and starts a new instance. Neither reports a
        // background or foreground, though the count still follows every start and stop.
        // The first started activity means the app came to the foreground
        if (startedActivityCount == 0 && !stoppedForConfigChange) {
            GalbeLiaApp.store.dispatch(CoreAppAction.AppGoingToForegroundAction)
            // The system's notification setting may have changed while the app was away.
            GalbeLiaApp.store.dispatch(NotificationsAction.SetEnabled(NotificationManagerCompat.from(activity).areNotificationsEnabled()))
            appForegroundId = UUID.randomUUID().toString()
            Analytics.AppLog.logEvent("Application Active", hashMapOf("app_foreground_id" to appForegroundId))
        }
        // Cleared after the check so only the start right after a configuration-change stop is
        // skipped.
        stoppedForConfigChange = false
        ++startedActivityCount
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        --startedActivityCount
        // Must be read before the check below so a configuration-change stop never reports
        // background.
        stoppedForConfigChange = activity.isChangingConfigurations
        if (startedActivityCount == 0 && !stoppedForConfigChange) {
            GalbeLiaApp.store.dispatch(CoreAppAction.AppGoingToBackgroundAction)
            Analytics.AppLog.logEvent("Application Background", hashMapOf("app_foreground_id" to appForegroundId))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    companion object {
        private fun launchVideoMaximized(context: Activity, dsn: String, monitoreeId: String?) {
            context.startActivity(VideoMaximizedActivity.newIntent(context, dsn, monitoreeId))
            // Finishing the launching activity leaves the video screen in its place.
            context.finish()
        }


        private fun startDialer(context: Activity) {
            context.startActivity(Intent(Intent.ACTION_DIAL).also {
                // ACTION_DIAL only opens the dialer prefilled with the default locale's country
                // phone code; it places no call.
                it.data = Uri.parse("tel:${Locale.getDefault().countryPhoneCode}")
            })
            GalbeLiaApp.store.dispatch(SupportChatAction.SupportCallStarted)
        }
    }

    init {
        store.subscribe(this)
        // This block follows the property declarations, so application is already set when it is
        // used here.
        application.registerActivityLifecycleCallbacks(this)
    }
}
