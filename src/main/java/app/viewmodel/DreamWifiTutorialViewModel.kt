/*
 * Holds the Dream Sock Wifi tutorial screen state as a StateFlow of UiState and turns step taps
 * into navigation dispatches on the store. On creation it launches a coroutine that loads the
 * tutorial GIF URL and also subscribes to the store through DistinctStoreFlow, so the plugged-in
 * flag follows store updates. Both paths write into one MutableStateFlow through update, which
 * applies each change atomically.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ImageReferenceLoader
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DreamWifiTutorialViewModel(
   private val store: Store<AppState2>,
   private val imageReferenceLoader: ImageReferenceLoader,
) : ViewModel() {

    private val state = MutableStateFlow(UiState())

    /**
     * A store update that leaves the flag unchanged yields an equal UiState under data-class
     * equality, so distinctUntilChanged drops it before mergeUiState runs.
     */
    init {
        loadSetupGifUrl()

        // Maps each store state to a UiState carrying the plugged-in flag
        DistinctStoreFlow(store.state(), this)
            .distinctUntilChanged()
            .onEach { mergeUiState(it) }
            .launchIn(viewModelScope)
    }

    private fun updateGifUrl(imageUrl: String) {
        state.update { state ->
            state.copy(dreamWifiTutorialGifUrl = imageUrl)
        }
    }

    /**
     * The incoming UiState was copied from this view model's own current value by
     * PluggedInStateCollector, so the URL is normally carried over unchanged.
     */
    private fun mergeUiState(newState: UiState) {
        state.update { oldState ->
            oldState.copy(
                dreamWifiTutorialGifUrl = newState.dreamWifiTutorialGifUrl,
                shouldShowSockPluggedInImage = newState.shouldShowSockPluggedInImage,
            )
        }
    }

    fun getState(): StateFlow<UiState> = state

    private fun loadSetupGifUrl() {
        viewModelScope.launch {
            val gifUrl = imageReferenceLoader.loadUrl(
                GifReference.DreamSockSetupWifi,
            )
            updateGifUrl(
                imageUrl = gifUrl as String,
            )
        }
    }

    fun openStepOne() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    fun openStepTwo() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideClose))
    }

    fun openStepThree() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideBookmark))
    }
}
