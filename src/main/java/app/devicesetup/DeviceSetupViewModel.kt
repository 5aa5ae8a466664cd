/*
 * Runs a device setup screen. On creation it launches one coroutine that resolves seven GIF
 * references into URLs, picking four of them by device type, and publishes all seven in a single
 * UI state update. Until that update lands, every URL is null. The primary and secondary actions
 * dispatch the same pair of store actions: leave the flow, then reset setup. openFullScreen
 * instead dispatches a full-screen idle event.
 */
package app.devicesetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import app.account.ImageReferenceLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DeviceSetupViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: ImageReferenceLoader,
    private val deviceType: DeviceInfo.BaseDeviceType
) : ViewModel() {
    /**
     * Private mutable state behind the read-only stream. It starts with every URL null.
     */
    private val uiState = MutableStateFlow(UiState())
    val uiStateStream: StateFlow<UiState> = uiState

    init {
        // Loading begins at construction, so the first state a collector sees may still be empty.
        loadImages()
    }

    fun openFullScreen() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    fun onSecondaryAction() {
        dispatchSetupNavigation()
    }

    fun onPrimaryAction() {
        dispatchSetupNavigation()
    }

    /**
     * Dispatches the exit navigation first and the setup reset second, in that order.
     */
    private fun dispatchSetupNavigation() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        store.dispatch(DeviceSetupAction.ResetDeviceSetup)
    }

    private fun loadImages() {
        // The loads run one after another inside viewModelScope, so they stop if the ViewModel is
        // cleared. If any load throws, the update below never runs and no URL is published.
        viewModelScope.launch {
            val wrapExcessImage1Url = imageReferenceLoader.load(GifReference.CamGatherExcess)
            val wrapExcessImage2Url = imageReferenceLoader.load(GifReference.CamSecureTop)
            val wrapExcessImage3Url = imageReferenceLoader.load(GifReference.CamSecureBottom)
            // Each when is used as an expression and must cover every device type, so a new type
            // needs a branch here and in the three blocks below.
            val fastenImage1Url =
                when (deviceType) {
                    DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip ->
                        imageReferenceLoader.load(GifReference.CamAlignCenterHole)

                    DeviceInfo.BaseDeviceType.DeviceInfoRecordClip ->
                        imageReferenceLoader.load(GifReference.Cam2AlignCenterHole)
                }
            val fastenImage2Url =
                when (deviceType) {
                    DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip ->
                        imageReferenceLoader.load(GifReference.CamSecureMounting)

                    DeviceInfo.BaseDeviceType.DeviceInfoRecordClip ->
                        imageReferenceLoader.load(GifReference.Cam2SecureMounting)
                }
            val mountImageUrl =
                when (deviceType) {
                    DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip ->
                        imageReferenceLoader.load(GifReference.CamMountCam)

                    DeviceInfo.BaseDeviceType.DeviceInfoRecordClip ->
                        imageReferenceLoader.load(GifReference.Cam2MountCam)
                }
            val mountGuardsImageUrl =
                when (deviceType) {
                    DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip ->
                        imageReferenceLoader.load(GifReference.CamAdhesiveGuards)

                    DeviceInfo.BaseDeviceType.DeviceInfoRecordClip ->
                        imageReferenceLoader.load(GifReference.Cam2AdhesiveGuards)
                }

            // One copy sets all seven fields together, so observers never see some URLs filled and
            // others still null from this load.
            uiState.update {
                it.copy(
                    wrapExcessImage1Url = wrapExcessImage1Url,
                    wrapExcessImage2Url = wrapExcessImage2Url,
                    wrapExcessImage3Url = wrapExcessImage3Url,
                    fastenImage1Url = fastenImage1Url,
                    fastenImage2Url = fastenImage2Url,
                    mountImageUrl = mountImageUrl,
                    mountGuardsImageUrl = mountGuardsImageUrl,
                )
            }
        }
    }

    /**
     * Snapshot of the screen's image URLs. A null field means its image has not been loaded yet.
     */
    data class UiState(
        val wrapExcessImage1Url: String? = null,
        val wrapExcessImage2Url: String? = null,
        val wrapExcessImage3Url: String? = null,
        val fastenImage1Url: String? = null,
        val fastenImage2Url: String? = null,
        val mountImageUrl: String? = null,
        val mountGuardsImageUrl: String? = null,
    )
}
