/*
 * Runs the wellness alert setup screen as a small state machine whose current AlertHandler writes
 * each screen state into uiState and turns user events into moves to the next handler. The screen
 * starts with a preview offer, then runs a preview alert on the sock and waits for fresh vitals.
 * After that it turns monitoring on and ends in either a completed or an idle state.
 * enableWellnessAlert must first resolve the sock, or the busy handlers fail in requireSock.
 * Background work runs on the IO dispatcher, and every handler switch happens on the main
 * dispatcher.
 */
package app.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ImageReferenceLoader
import app.ayla.state.DeviceProperty
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.FeatureAvailability
import app.sensor.SockDevice2
import app.ui.getServiceByDeviceKey
import app.ui.findMonitoreeByServiceKey
import app.util.CoroutineDispatchers
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import java.util.Date
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Analytics.AppLog

/**
 * Drives the wellness alert setup screen: previewing the alert on the sock,
 * enabling it and reporting the result, through a set of state handlers.
 */
class WellnessAlertViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: ImageReferenceLoader,
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {

    /**
     * Enabling gives up after 15 seconds, which is 15000 ms, and the attempt counts as failed.
     */
    private val timeoutMs = 15.seconds.inWholeMilliseconds

    /**
     * Starts as LoadingState, but init replaces it at once with the TestHandler content.
     */
    private val _uiState = MutableStateFlow<AlertUiState>(AlertUiState.LoadingState)
    val uiState: StateFlow<AlertUiState> = _uiState.asStateFlow()
    
    sealed class AlertUiState {
        object LoadingState : AlertUiState()
        object IdleState : AlertUiState()
        data class Content(
            @StringRes val titleStringId: Int,
            @StringRes val previewButtonStringId: Int,
            @StringRes val enableButtonStringId: Int,
            val isPreviewButtonEnabled: Boolean,
            val isEnableButtonEnabled: Boolean,
            @DrawableRes val imageResId: Int
        ) : AlertUiState()
        // avatarUri is copied when EnablingHandler renders, so it stays null if loadAvatar has not
        // finished by then.
        data class BusyEnabling(val avatarUri: String?) : AlertUiState()
        data class Completed(@StringRes val stringId: Int) : AlertUiState()
    }
    
    /**
     * Both fields are null until enableWellnessAlert finds the device; serviceId stays null when
     * no service is linked to the device.
     */
    private var sock: SockDevice2? = null
    private var serviceId: String? = null
    
    // Avatar shown while the alert is being enabled
    private var avatarUri: String? = null
    
    /**
     * Loads the avatar URI of the monitoree linked to the service
     */
    private fun loadAvatar() {
        // The monitoree is looked up on the calling thread, and only the avatar URL fetch moves to
        // IO.
        val monitoree = store.state.core.firebaseDatabase.findMonitoreeByServiceKey(serviceId)
        
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val uri = if (monitoree != null) {
                imageReferenceLoader.getAvatarUrl(monitoree)
            } else {
                null
            }
            // Writes the result back on the main dispatcher, where the handlers read it.
            withContext(dispatchers.mainDispatcher) {
                avatarUri = uri
            }
        }
    }
    
    /**
     * When either lookup fails, the method logs an error, sends the user back to the sock profile
     * screen and leaves sock unset.
     */
    fun enableWellnessAlert(deviceId: String) {
        val device = store.state.core.firebaseDatabase.devices[deviceId]
            ?: run {
                AppLog.error("Wellness Alert Enable - no Firebase sock", mapOf("id" to deviceId))
                openSockProfile()
                return
            }
        
        // A sock of any other type gives null here and takes the same error path as a missing
        // sock.
        sock = store.state.sockState.smartSocks[device.dsn] as? SockDevice2
        if (sock == null) {
            AppLog.error("Wellness Alert Enable - no Ayla sock", mapOf("dsn" to device.dsn))
            openSockProfile()
            return
        }
        
        // Falls back to a null serviceId, so loadAvatar then stores a null avatar.
        serviceId = store.state.core.firebaseDatabase.getServiceByDeviceKey(device.id)?.id
        
        loadAvatar()
    }
    
    /**
     * Each handler owns at most one background job, and switchHandler cancels that job before it
     * replaces the handler.
     */
    abstract inner class AlertHandler {
        private var job: Job? = null
        abstract fun render()
        
        open fun onEnter() {}
        
        /**
         * By default, finishing the screen returns the user to the sock profile.
         */
        open fun onExit() = openSockProfile()
        
        open fun onPreviewRequested() {}
        
        fun cancelJob() {
            job?.cancel()
            job = null
        }
        
        protected fun setJob(job: Job?) {
            this.job = job
        }
    }
    
    /**
     * The first state is TestHandler, which only offers the preview.
     */
    private var handler: AlertHandler = TestHandler()
    
    
    init {
        handler.render()
    }
    
    private fun switchHandler(newHandler: AlertHandler) {
        // Cancelling also stops the stateFlow collectors launched inside the job; they never
        // finish on their own, so without this call they would keep listening after the switch.
        handler.cancelJob()
        handler = newHandler
        handler.render()
    }
    
    override fun onCleared() {
        super.onCleared()
        // Stops any preview or enabling work that is still pending when the ViewModel is
        // destroyed.
        handler.cancelJob()
    }
    
    // Utility methods
    private fun openSockProfile() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("sock-profile-fragment")))
    }
    
    /**
     * Throws IllegalStateException with the message "sock not initialized" if enableWellnessAlert
     * has not yet set a sock.
     */
    private fun requireSock(): SockDevice2 = checkNotNull(sock) { "sock not initialized" }
    
    // Events forwarded to the current handler
    fun onPrimary() = handler.onEnter()
    fun onFinish() = handler.onExit()
    fun onPreviewTapped() = handler.onPreviewRequested()
    
    // Concrete handler implementations
    
    private inner class TestHandler : AlertHandler() {
        override fun render() {
            _uiState.value = AlertUiState.Content(
                titleStringId = R.string.wellness_alert_test_title,
                previewButtonStringId = R.string.wellness_alert_test_preview_initial,
                enableButtonStringId = R.string.wellness_alert_test_enable,
                isPreviewButtonEnabled = true,
                isEnableButtonEnabled = false,
                imageResId = R.drawable.wellness_alert_snooze_static
            )
        }
        
        // Tapping preview disables both buttons and starts the preview job.
        override fun onPreviewRequested() = switchHandler(PreviewBusyHandler())
    }
    
    inner class PreviewBusyHandler() : AlertHandler() {
        override fun render() {
            _uiState.value = AlertUiState.Content(
                titleStringId = R.string.wellness_alert_test_title_waiting,
                previewButtonStringId = R.string.wellness_alert_test_preview_busy,
                enableButtonStringId = R.string.wellness_alert_test_enable,
                isPreviewButtonEnabled = false,
                isEnableButtonEnabled = false,
                imageResId = R.drawable.wellness_alert_snooze_animated
            )
            
            // The job keeps the preview button disabled until the sock has both accepted the alert
            // and reported fresh vitals.
            setJob(viewModelScope.launch(dispatchers.ioDispatcher) {
                val success = requireSock().let { mSock ->
                    if (!mSock.sendLavenderAlert(this)) {
                        return@let false
                    } else {
                        // Only vitals reported after this moment count as the preview's result
                        val analyticsTime = Date(Date().time + 1000)
                        // Suspends until a qualifying state arrives; this wait has no timeout of
                        // its own.
                        suspendCancellableCoroutine<Boolean> { cont ->
                            mSock.stateFlow.onEach {
                                when {
                                    cont.isActive -> {
                                        // A state counts only if it is real-time vitals stamped
                                        // more than one second after the send and none of the
                                        // three base options is set. For example, a send at t
                                        // gives a cutoff of t+1000 ms.
                                        if (it.updatedAt != null && it.updatedAt!!.after(analyticsTime) && it.deviceProperty == DeviceProperty.REAL_TIME_VITALS && !mSock.isBaseOptionA && !mSock.isBaseOptionC && !mSock.isBaseOptionB) {
                                            cont.resume(true)
                                        }
                                    }
                                    else -> {
                                        AppLog.error("Wellness Alert Enable Error", mapOf("message" to "Continuation is notActive"))
                                    }
                                }
                            }.launchIn(this@launch)
                        }
                    }
                }
                
                // The switch runs on main, and it cancels this same job; the rest of switchHandler
                // does not suspend, so it still completes.
                withContext(dispatchers.mainDispatcher) {
                    when {
                        success -> switchHandler(PreviewDoneHandler())
                        else -> {
                            AppLog.error("Wellness Alert Enable Error", mapOf("message" to "Preview alert flow not successful"))
                            // A failed preview moves to the idle state, where the enable action is
                            // still available.
                            switchHandler(EnabledHandler())
                        }
                    }
                }
            })
        }
    }
    
    inner class PreviewDoneHandler() : AlertHandler() {
        /**
         * Enabling is only offered once a preview has succeeded.
         */
        override fun onEnter() = switchHandler(EnablingHandler())
        override fun render() {
            _uiState.value = AlertUiState.Content(
                titleStringId = R.string.wellness_alert_test_title,
                previewButtonStringId = R.string.wellness_alert_test_preview_done,
                enableButtonStringId = R.string.wellness_alert_test_enable,
                isPreviewButtonEnabled = true,
                isEnableButtonEnabled = true,
                imageResId = R.drawable.wellness_alert_snooze_static
            )
        }
        
        /**
         * The preview can be run again from here, and it follows the same busy path.
         */
        override fun onPreviewRequested() = switchHandler(PreviewBusyHandler())
    }
    
    inner class EnablingHandler() : AlertHandler() {
        override fun render() {
            // Renders the busy screen with whatever avatar is cached at this moment.
            _uiState.value = AlertUiState.BusyEnabling(avatarUri)
            
            val mSock = requireSock()
            setJob(viewModelScope.launch(dispatchers.ioDispatcher) {
                // withTimeoutOrNull returns null after 15000 ms, and the elvis operator turns that
                // null into false.
                val success = withTimeoutOrNull(timeoutMs) {
                    when {
                        else -> {
                            when {
                                // If setMonitoring returns false, the wait is skipped and the
                                // result is false at once.
                                mSock.setMonitoring(isEnabled = true) -> suspendCancellableCoroutine<Boolean> { continuation ->
                                    mSock.stateFlow.onEach {
                                        when {
                                            continuation.isActive -> {
                                                // Success is read from the sock's syncState when a
                                                // state is emitted, not from the emitted value
                                                // itself.
                                                if (mSock.syncState == FeatureAvailability.Enabled) {
                                                    continuation.resume(true)
                                                }
                                            }
                                            else -> {}
                                        }
                                    }.launchIn(this@launch)
                                }
                                else -> false
                            }
                        }
                    }
                } ?: false
                
                withContext(dispatchers.mainDispatcher) {
                    when {
                        // Success shows the completion message; a timeout or a refused request
                        // moves to the idle state.
                        success -> switchHandler(SuccessHandler())
                        else -> switchHandler(EnabledHandler())
                    }
                }
            })
        }
    }
    
    inner class SuccessHandler() : AlertHandler() {
        override fun render() {
            // A terminal state with no job and no event handling except the default exit.
            _uiState.value = AlertUiState.Completed(R.string.wellness_alert_success_snackbar)
        }
    }
    
    inner class EnabledHandler() : AlertHandler() {
        /**
         * From idle, the enable action retries enabling without another preview.
         */
        override fun onEnter() = switchHandler(EnablingHandler())
        override fun render() {
            // The idle state carries no content, so the screen decides what to show for it.
            _uiState.value = AlertUiState.IdleState
        }
    }
}
