package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devices.MonitoreeDeleter
import app.preferences.Store
import app.redux.AppState2
import app.result.LoadResult
import app.util.CoroutineDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecases.ConfigSource

/**
 * Deletes a child profile (MonitoreeDeleter), then reloads the account's monitorees so the
 * store drops it: ProceedUiState on success, RemoveMonitoreeUiState when the delete failed.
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
        viewModelScope.launch {
            val result = MonitoreeDeleter(store, childId, dispatchers).await()
            if (result is LoadResult.FailedResult) {
                mutableUiState.value = UiState.RemoveMonitoreeUiState
                return@launch
            }
            store.state.core.firebaseDatabase.user?.id?.let { userId ->
                withContext(dispatchers.ioDispatcher) { configSource.loadMonitorees(userId).await() }
            }
            mutableUiState.value = UiState.ProceedUiState
        }
    }

    fun resetUiState() {
        mutableUiState.value = UiState.Idle
    }
}
