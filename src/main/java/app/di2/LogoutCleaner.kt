package app.di2

import android.webkit.CookieManager
import app.analytics2.UnauthenticatedFlowAnalytics
import account.store.SignOutManager
import app.redux.AppState2
import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

class LogoutCleaner : SignOutManager {
    override fun clearSessionData() {
        val store = GalbeLiaApp.store
        // The session type is read before the actions below run; the cast throws if the state is
        // not AppState2.
        val emailSession = (store.getState() as AppState2).getUserState().getSession().isEmailSession()
        UnauthenticatedFlowAnalytics.logSignOut(emailSession)

        // Clear cookies from the system
        CookieManager.getInstance().apply {
            // With null callbacks, removal runs asynchronously and gives no completion notice.
            removeAllCookies(null)
            removeSessionCookies(null)
        }

        // Clear data from the store
        store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
        store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(""))
        store.dispatch(SharedPreferencesAction.ClearSharedPreferences)
        // SignOut is dispatched last, after the audio, navigation, monitoree id and preferences
        // are reset.
        store.dispatch(AuthenticationAction.SignOut)
    }
}
