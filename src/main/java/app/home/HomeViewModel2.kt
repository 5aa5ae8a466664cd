/*
 * Mirrors the app store's state into a small UI state for the home screen and turns taps into
 * store dispatches. An init collector passes every store emission to onReduxUpdate, which decides
 * whether the add-device and learn-about prompts show. The open methods only dispatch navigation
 * actions. Shop links are resolved from remote config, bundled support URLs, then a US entry.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.EntryPoint
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import app.ui.getCameraServices
import app.ui.getDreamSockServices
import app.ui.hasCamera
import app.ui.hasDreamSock
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.account.LocaleInfo
import app.redux.AppState2
import app.preferences.Store
import app.audio.SupportConfig
import app.audio.asCustomerSupportData

class HomeViewModel2(
    private val store: Store<AppState2>,
    private val localeProvider: LocaleInfo
) : ViewModel() {

    /**
     * All flags start false, so the prompts stay hidden until the first store emission reaches
     * onReduxUpdate.
     */
    private val uiState = MutableStateFlow(UiState())

    init {
        // Collection runs in viewModelScope, so it ends when the view model is cleared.
        store
            .stateFlow
            .onEach { onReduxUpdate(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Opens the full-screen device chooser and tags it with the home-tab entry point.
     */
    fun openHomeTab() {
        store.dispatch(
            action = NavigationAction.ShowFullScreen(
                navigationEvent = NavigationEvent.WhichDeviceDoYouHave(
                    entryPoint = EntryPoint.HOME_TAB
                )
            )
        )
    }

    fun openSockIntent() {
        // This country code keys all three link lookups below.
        val country = localeProvider.defaultLocale.country
        val dynamicLink = store.state.core
            .remoteConfig
            .customerSupportDreamSockPromoURL[country]
        val localLink = SupportConfig.dreamSockShopUrls.asCustomerSupportData()[country]
        val usLink = SupportConfig.dreamSockShopUrls.asCustomerSupportData()[Locale.US.country]

        // Remote config link first, then the bundled link for the country, then the US one
        store.dispatch(
            action = NavigationAction.OpenIntent(
                effect = UiEffect.OpenLink(
                    url = dynamicLink ?: localLink ?: usLink ?: ""
                )))
    }

    /**
     * Same lookup order as openSockIntent, but it reads the camera promo URL and camShopUrls.
     */
    fun openCamIntent() {
        val country = localeProvider.defaultLocale.country
        val dynamicLink = store.state.core
            .remoteConfig
            .customerSupportCamPromoURL[country]
        val localLink = SupportConfig.camShopUrls.asCustomerSupportData()[country]
        val usLink = SupportConfig.camShopUrls.asCustomerSupportData()[Locale.US.country]

        // Remote config link first, then the bundled link for the country, then the US one
        store.dispatch(
            action = NavigationAction.OpenIntent(
                effect = UiEffect.OpenLink(
                    url = dynamicLink ?: localLink ?: usLink ?: ""
                )))
    }

    private fun onReduxUpdate(reduxState: AppState2) {
        // The safe cast yields null for a missing monitoree or any other monitoree type, which
        // leaves both device flags false.
        val monitoree = reduxState.appState.navigationState.selectedMonitoree as? Reference.Monitoree.ChildMonitoree

        var hasDreamSock = false
        monitoree?.id?.let { id ->
            hasDreamSock = reduxState.core.firebaseDatabase.getDreamSockServices(id)?.let {
                it.hasDreamSock
            } ?: false
        }

        var hasCamera = false
        monitoree?.id?.let { id ->
            hasCamera = reduxState.core.firebaseDatabase.getCameraServices(id)?.let {
                it.hasCamera
            } ?: false
        }
        // Hide the prompts once a child monitoree already has a sock or a camera
        val shouldShow = !(monitoree != null && (hasDreamSock || hasCamera))
        // All three flags always receive the same value, and copy keeps any other fields as they
        // were.
        uiState.update {
            it.copy(
                shouldShowAddDevice = shouldShow,
                shouldShowLearnAboutSock = shouldShow,
                shouldShowLearnAboutCam = shouldShow
            )
        }
    }

    /**
     * Exposes the mutable flow as a read-only StateFlow.
     */
    fun getUiState(): StateFlow<UiState> = uiState

    data class UiState(
        val shouldShowAddDevice: Boolean = false,
        val shouldShowLearnAboutSock: Boolean = false,
        val shouldShowLearnAboutCam: Boolean = false
    )
}
