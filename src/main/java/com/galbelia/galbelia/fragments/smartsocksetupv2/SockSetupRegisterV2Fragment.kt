/*
 * Runs the registration step of sock setup. Each start resets registration, asks the store to
 * register the chosen device, and collects the store's state flow while the fragment is started.
 * Every emitted state goes first to the setup-state handler, which acts once per change on
 * completion or error. It then goes to the service linker, which looks up a service for the
 * registered serial and, once one is found, stops collecting and moves on. Back aborts setup and
 * returns to a named earlier screen.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupError
import app.audio.DeviceInfo
import app.audio.ReferenceStore
import app.flow.state.NavigationEvent
import app.redux.AppState2
import app.ui.DialogUtils
import app.ui.findServiceByDeviceKey
import app.ui.isUsCa
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentRegisterBaseStationV2Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

class SockSetupRegisterV2Fragment : OwletFragment(R.layout.fragment_register_base_station_v2) {
    companion object Factory {
        @JvmStatic
        fun newInstance() = SockSetupRegisterV2Fragment()
    }

    private val binding: FragmentRegisterBaseStationV2Binding by viewBinding(FragmentRegisterBaseStationV2Binding::bind)

    /**
     * Kept so that both onStop and a successful service match can cancel collection; onStart
     * replaces it each time.
     */
    private var collectJob: Job? = null

    /**
     * The last setup state handled; equal repeated emissions are skipped, so dialogs and
     * navigation fire once per change.
     */
    private var setupState: AylaSetupState = AylaSetupState.Idle
    /**
     * Serial used for the device lookup; RegistrationCompleted overwrites it.
     */
    private var dsn: String = "unavailable"
    /**
     * Read once in onCreate and passed to RegisterDevice on every start; it is null when the store
     * has no setup device.
     */
    private var setupConfig: String? = null

    /**
     * Four error kinds dispatch the same full-screen event; the detail and other kinds are ignored
     * on this screen.
     */
    private fun showError(error: SetupError) {
        when (error) {
            is SetupError.NoMismatchState -> GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationsOptOut))
            is SetupError.MismatchState -> GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationsOptOut))
            is SetupError.SupportedRegionState -> GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationsOptOut))
            is SetupError.AppBaseMismatchState -> GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationsOptOut))
            is SetupError.AylaSetupErrorDetail -> {}
            is SetupError.OtherState -> {}
        }
    }

    /**
     * Legacy socks, and socks whose flavor is not Dream, store the serial through UpdateDsn. Dream
     * socks open the guide intro when isUsCa holds for the default locale, and the guide end
     * otherwise.
     */
    private fun handleSockType(sockType: DeviceInfo.SockDeviceInfo?) {
        when (sockType) {
            // The registration service named no sock kind this app knows.
            null -> {
                // The dialog appears only while a context is attached; its first button reads open
                // or get depending on the install check, and its back button aborts setup through
                // onBackPressed.
                context?.let {
                    DialogUtils.showDialog(
                        it,
                        R.string.owlet_care_required_title,
                        R.string.owlet_care_required_message_v2,
                        if (context?.let { context -> DialogUtils.isOwletAppInstalled(context) } == true) R.string.open_app else R.string.get_app,
                        R.string.back,
                        { context?.let { DialogUtils.openApp(it) } },
                        { onBackPressed() })
                }
            }
            DeviceInfo.SockDeviceInfo.Legacy -> GalbeLiaApp.store.dispatch(SockSetupAction.UpdateDsn(dsn))
            is DeviceInfo.SockDeviceInfo.SockDeviceState -> {
                // A Dream Sock is finished through the guide; the other socks are registered here.
                if (!sockType.flavor.isDream) {
                    GalbeLiaApp.store.dispatch(SockSetupAction.UpdateDsn(dsn))
                } else {
                    if (Locale.getDefault().isUsCa) {
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideIntro))
                    } else {
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideEnd))
                    }
                }
            }
        }
    }

    /**
     * Takes the first device key whose record's dsn equals the current serial; with no match, an
     * empty key goes to the lookup. For example, devices {a: X, b: Y} and serial Y give key b.
     */
    private fun linkDeviceService(state: ReferenceStore) {
        val deviceUid = state.devices.keys.firstOrNull {
            state.devices[it]?.dsn == dsn
        } ?: ""

        val service = state.findServiceByDeviceKey(deviceUid)

        if (service != null) {
            // Collection is cancelled before dispatching, so later emissions cannot repeat these
            // dispatches and navigation.
            collectJob?.cancel()
            GalbeLiaApp.store.dispatch(SockSetupAction.UpdateSockServiceKey(service.id))
            GalbeLiaApp.store.dispatch(DeviceSetupAction.SetServiceKey(service.id))
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationsOptIn))
        }
    }

    /**
     * Ignores a state equal to the last one handled, then records it before acting.
     */
    private fun handleSetupState(state: AylaSetupState) {
        if (state == setupState) return
        setupState = state

        when (state) {
            is AylaSetupState.RegistrationCompleted -> {
                dsn = state.dsn
                // Only handle sock type if available
                handleSockType(state.deviceInfo as? DeviceInfo.SockDeviceInfo)
            }

            is AylaSetupState.AylaSetupStateError -> showError(state.error)

            else -> {}
        }
    }

    private fun handleState(state: AppState2) {
        // Handling the setup state first lets a completion update the serial before the lookup
        // runs on the same emission.
        handleSetupState(state.sockState.aylaState.aylaSetupState)
        linkDeviceService(state.core.firebaseDatabase)
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(AylaSetupAction.Abort)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("lets-connect-the-base-v2")))
        // Returning true marks the back press as consumed.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setupConfig = GalbeLiaApp.store.state.appState.sockSetupState.setupDevice?.dsn
    }

    override fun onStart() {
        super.onStart()

        // Both actions are dispatched on every start, in this order: reset, then register.
        GalbeLiaApp.store.dispatch(AylaSetupAction.ResetRegistration)
        GalbeLiaApp.store.dispatch(AylaSetupAction.RegisterDevice(setupConfig))

        binding.upNavigation.setOnClickListener(::handleBackClick)

        // Bound to the view lifecycle scope and also cancelled in onStop, so states are handled
        // only while the fragment is started.
        collectJob =
            GalbeLiaApp.store.stateFlow.onEach(::handleState).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onStop() {
        collectJob?.cancel()
        super.onStop()
    }

    private fun handleBackClick(v: View) {
        onBackPressed()
    }
}
