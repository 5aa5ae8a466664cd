/*
 * Backs the login screen: it holds email, password, region and environment list in a StateFlow and
 * forwards user actions to the app store. In init, UiStateFlow maps each store state to a UiState
 * by copying the current local state with the store's saved region and environments, and
 * distinctUntilChanged drops repeats before they replace _state. Email and password live only
 * locally. A region choice is set locally and also sent to the store to be saved and to set the
 * environment.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.account.RegionResolver
import app.analytics2.UnauthenticatedFlowAnalytics
import app.flow.state.LoginStep
import app.preferences.Store
import app.redux.AppState2
import app.util.Region

import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginViewModel(
    private val store: Store<AppState2>,
    private val regionProvider: RegionResolver
) : ViewModel() {

    /**
     * Becomes true on the first selectRegion call, after which selectDefaultRegion does nothing.
     */
    private var regionSelected = false

    data class UiState(
        val region: Region,
        val email: String = "",
        val password: String = "",
        val environments: ArrayList<Region> = arrayListOf()
    )

    /**
     * Starts with RegionResolver.defaultRegion until the store has a saved region or selectRegion
     * runs.
     */
    private val _state = MutableStateFlow(UiState(RegionResolver.defaultRegion))
    val state: StateFlow<UiState> = _state


    init {
        UiStateFlow(store.stateFlow, this)
            .distinctUntilChanged()
            .onEach {
                // Each store emission rebuilds UiState from the current _state, so typed email and
                // password are kept.
                _state.value = it
            }.launchIn(viewModelScope)
    }

    fun setEmail(email: String) {
        _state.value = _state.value.copy(email = email)
    }
    fun setPassword(password: String) {
        _state.value = _state.value.copy(password = password)
    }
    fun signIn() {
        UnauthenticatedFlowAnalytics.logLoginFragmentLoginClicked()
        // Sends the current fields unchecked; empty strings go through as they are.
        store.dispatch(AuthenticationAction.SignIn(state.value.email, state.value.password))
    }

    fun selectRegion(region: Region) {
        regionSelected = true
        // The local state is updated before the store actions, so the UI shows the new region even
        // before the saved region comes back through the store.
        _state.value = _state.value.copy(region = region)
        store.dispatch(SharedPreferencesAction.SaveUserRegion(region))
        store.dispatch(ConfigurationAction.SetEnvironment(region.environment))
    }
    fun navigateToSignUp() {
        store.dispatch(LoginNavigationAction(LoginStep.CreateAccount))
    }
    fun navigateToForgotPassword() {
        store.dispatch(LoginNavigationAction(LoginStep.ForgotPassword))
    }
    fun reportEnvironment() {
        // Logs nothing until the app state is initialized.
        if (store.state.core.appState.isInitialized) {
            val env = store.state.core.appState.appAuthState
            UnauthenticatedFlowAnalytics.logLoginFragmentCreated(env)
        }
    }
    fun selectDefaultRegion() {
        // Only the first call applies the default; a region saved earlier wins over the locale's.
        if(regionSelected) {
            return
        }
        // A saved region wins over the resolved one; either way selectRegion sets regionSelected,
        // so later calls return early.
        selectRegion(store.state.core.appState.savedRegion ?: regionProvider.resolveRegion())
    }

    fun onBack(): Boolean {
        store.dispatch(
            LoginNavigationAction(
                LoginStep.JoinOwlet
            )
        )
        // Always reports the back press as handled after dispatching.
        return true
    }
    private class UiStateFlow(
        private val flow: Flow<AppState2>,
        private val viewModel: LoginViewModel
    ) : Flow<UiState> {
        /**
         * Each upstream AppState2 passes through UiStateCollector, which emits one UiState
         * downstream.
         */
        override suspend fun collect(collector: FlowCollector<UiState>) =
            flow.collect(
                UiStateCollector(
                    collector,
                    viewModel
                )
            )

        private class UiStateCollector(
            private val collector: FlowCollector<UiState>,
            private val viewModel: LoginViewModel
        ) :
            FlowCollector<AppState2> {

            override suspend fun emit(value: AppState2) {

                // Read at emit time, so edits made since the last emission are carried into the
                // copy.
                val localState = viewModel.state.value
                collector.emit(
                    localState.copy(
                        region = value.core.appState.savedRegion ?: localState.region,
                        environments = value.core.configuration.availableEnvironments
                    )
                )
            }
        }
    }
}
