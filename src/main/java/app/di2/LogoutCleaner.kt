/*
 * Signs the user out through the app-wide store. It logs the sign-out to analytics and wipes all
 * system cookies. It then dispatches actions in turn that reset background audio, clear the
 * current monitoree in navigation and sleep history, clear shared preferences, and finally
 * dispatch the sign-out. All steps run synchronously on the caller's thread, except the cookie
 * removal, whose completion is not awaited.
 */
package app.di2

import android.webkit.CookieManager
import app.analytics2.UnauthenticatedFlowAnalytics
import account.store.SignOutManager
import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

class LogoutCleaner : SignOutManager {
    override fun signOut() {
        val store = GalbeLiaApp.store
        // The foreground flag is read before any action is dispatched, so analytics sees the state
        // as it was before sign-out.
        UnauthenticatedFlowAnalytics.logSignOut(store.state.core.coreAppState.isAppInForeground)

        // Clear cookies from the system
        CookieManager.getInstance().apply {
            // A null callback means no completion notice, so cookie removal may still be in
            // progress when the dispatches below run.
            removeAllCookies(null)
            removeSessionCookies(null)
        }

        // Clear data from the store
        store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
        // The current monitoree is cleared in two places, with null for navigation and an empty id
        // for sock history.
        store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(""))
        store.dispatch(SharedPreferencesAction.ClearSharedPreferences)
        // Sign-out is dispatched last, after all the clean-up actions above.
        store.dispatch(AuthenticationAction.SignOut)
    }
}
