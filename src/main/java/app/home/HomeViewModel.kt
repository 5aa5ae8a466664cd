/*
 * Builds the home header state from the store's state flow. The init block starts two collectors
 * in viewModelScope. One recomputes header visibility and the child name on every state. The other
 * reloads the avatar URL when the selected monitoree's latest avatar changes, but only while more
 * than one monitoree exists. Each collector writes its own fields into mutableUiState through
 * update and copy, so neither overwrites the other's values.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ImageReferenceLoader
import app.flow.state.PictureInPictureState
import app.preferences.Store
import app.redux.AppState2
import app.ui.latestAvatar
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class HomeViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: ImageReferenceLoader,
): ViewModel() {

    private val mutableUiState = MutableStateFlow(HomeHeaderUiState())
    private var avatarJob: Job? = null
    val uiState: StateFlow<HomeHeaderUiState>
        get() = mutableUiState

    init {
        // Runs for every emitted state, including the current one on start, so the header flags
        // are set right away.
        store.stateFlow.onEach(::onReduxUpdate).launchIn(viewModelScope)
        observeStore(store)
    }

    private fun observeStore(store: Store<AppState2>) {
        // The filter reads store.state, not the emitted value, so with one or no monitorees avatar
        // changes are ignored and the last URL stays; distinctUntilChanged prevents a reload when
        // the avatar is unchanged.
        store.stateFlow
            .filter { store.state.core.firebaseDatabase.monitorees.values.size > 1 }
            .map { it.appState.navigationState.selectedMonitoree?.let { monitoree -> monitoree.latestAvatar } }
            .distinctUntilChanged()
            .onEach {
                // The monitoree is read again from the store, not taken from the mapped avatar
                // value.
                val monitoree = store.state.appState.navigationState.selectedMonitoree
                // A newer selection replaces any load still in progress.
                avatarJob?.cancel()
                if (monitoree != null) {
                    avatarJob = viewModelScope.launch {
                        val childAvatarReference = imageReferenceLoader.getAvatarUrl(monitoree)
                        // If a newer selection cancelled this job while the URL was loading, this
                        // stops a stale URL from being written.
                        ensureActive()
                        mutableUiState.update { it.copy(childAvatarUrl = childAvatarReference) }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun clearSelection() {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(""))
    }

    fun onHomeEntered() {
        clearSelection()
    }

    private fun onReduxUpdate(reduxState: AppState2) {
        val nbMonitorees = store.state.core.firebaseDatabase.monitorees.values.size
        val selectedMonitoree = reduxState.appState.navigationState.selectedMonitoree
        // For example, a selected monitoree with only one monitoree in total keeps the header
        // hidden.
        val shouldShowHeaderBoolean = selectedMonitoree != null && nbMonitorees > 1
        val pictureInPictureState = reduxState.appState.navigationState.pictureInPictureState
        // The header is also hidden while picture-in-picture is starting or active.
        val shouldShowTopNavigationHeader = shouldShowHeaderBoolean && !(
            pictureInPictureState == PictureInPictureState.BeginPictureInPicture
                    || pictureInPictureState == PictureInPictureState.PictureInPicture
        )


        mutableUiState.update { it.copy(
            shouldShowHeader = shouldShowTopNavigationHeader,
            childName = selectedMonitoree?.firstName?.takeIf { it.isNotBlank() },
        ) }
    }


    data class HomeHeaderUiState(
        val shouldShowHeader: Boolean = false,
        val childName: String? = null,
        val childAvatarUrl: String? = null,
    )

}
