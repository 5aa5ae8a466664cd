package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devices.MonitoreeDeleter
import app.preferences.Store
import app.redux.AppState2
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.navigation.NavigationAction
import app.result.LoadResult
import app.util.CoroutineDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecases.ConfigSource

/**
 * Deletes a child profile (MonitoreeDeleter), then reloads the account's monitorees so the
 * store drops it: ProceedUiState (the loading page) while it runs, then the flow closes; on a
 * failed delete the profile shows again with RemoveMonitoreeUiState.
 */
class DeleteChildProfileViewModel(
    private val configSource: ConfigSource,
    private val dispatchers: CoroutineDispatchers,
    private val store: Store<AppState2>
) : ViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object ProceedUiState : UiState()
        object RemoveMonitoreeUiState : UiState()
    }

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = mutableUiState

    fun deleteChildProfile(childId: String) {
        mutableUiState.value = UiState.ProceedUiState
        viewModelScope.launch {
            val result = MonitoreeDeleter(store, childId, dispatchers).await()
            if (result is LoadResult.FailedResult) {
                // Back on the profile, which tells of the failure.
                mutableUiState.value = UiState.RemoveMonitoreeUiState
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("child-profile-fragment")))
                return@launch
            }
            store.state.core.firebaseDatabase.user?.id?.let { userId ->
                withContext(dispatchers.ioDispatcher) { configSource.loadMonitorees(userId).await() }
            }
            // Idle first, so the profile does not show the loading page again once the flow is closed.
            mutableUiState.value = UiState.Idle
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        }
    }

    fun resetUiState() {
        mutableUiState.value = UiState.Idle
    }
}
