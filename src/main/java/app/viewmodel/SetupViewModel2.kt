package app.viewmodel

import androidx.lifecycle.ViewModel
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SetupViewModel2(
    private val store: Store<AppState2>,
) : ViewModel()
{
    data class UiState(
        val showNavigationDialog: Boolean = false
    )

    /**
     * Defaults to false, so until it is set, continue asks for confirmation and sock selection
     * opens the alert test. It is not part of UiState, so changing it emits nothing.
     */
    private var requiredLearningMode = false

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    private fun updateState(update: (UiState) -> UiState)
    {
        // Retries until no other writer changed the state between the read and the set, so update
        // may run more than once and should have no side effects.
        do
        {
            val currentState = mutableState.value

        } while (!mutableState.compareAndSet(currentState, update(currentState)))
    }

    /**
     * Called when the continue button is clicked. In required learning mode
     * navigate directly. Otherwise show a dialog asking the user to confirm.
     * Always returns true.
     */
    fun onContinueClicked(): Boolean
    {
        if (requiredLearningMode)
        {
            navigateToNext()
        }
        else
        {
            updateState {
                it.copy(showNavigationDialog = true)
            }
        }
        return true
    }

    /**
     * Called when the user has selected a sock, identified by the sockId
     * parameter. In required learning mode navigate to the next screen,
     * otherwise navigate to the alert test flow.
     */
    fun onSockSelected(sockId: String)
    {
        if (requiredLearningMode)
        {
            navigateToNext()
        }
        else
        {
            // The selected sock id is passed as the device DSN.
            store.dispatch(NavigationAction.ShowFullScreen(
                    NavigationEvent.WellnessAlertTest(sockId = sockId)))
        }
    }

    /**
     * Navigate to the next screen in the set up flow.
     */
    private fun navigateToNext()
    {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    /**
     * Called when the skip button is clicked. Navigate to the next
     * screen in the set up flow.
     */
    fun onSkipClicked()
    {
        navigateToNext()
    }

    /**
     * Only hides the dialog; it does not navigate.
     */
    fun dismissNavigationDialog()
    {
        updateState { it.copy(showNavigationDialog = false) }
    }

    fun setRequiredLearningMode(isRequiredLearningMode: Boolean)
    {
        this.requiredLearningMode = isRequiredLearningMode
    }
}
