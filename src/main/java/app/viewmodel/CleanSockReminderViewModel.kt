package app.viewmodel

import androidx.lifecycle.ViewModel
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The clean-sock reminder sheet: the sock-cleaning help page it links to (remote configuration's
 * help links) and its image (none is configured). Closing the sheet records that the reminder was
 * shown, so it is due again two weeks later.
 */
class CleanSockReminderViewModel(private val store: Store<AppState2>) : ViewModel() {
    data class UiState(val learnMoreLink: String, val imageUrl: String?)

    val uiState: StateFlow<UiState> =
        MutableStateFlow(UiState(store.state.core.remoteConfig.helpLinks.learn_about_cleaning_dream_sock, null))

    fun onSheetDismissed() {
        store.dispatch(SharedPreferencesAction.DidShowNewCleanSockReminder)
    }
}
