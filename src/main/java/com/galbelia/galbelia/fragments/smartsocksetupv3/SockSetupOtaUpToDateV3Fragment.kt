/*
 * A setup step that confirms the sock is up to date. Next dispatches a WellnessDone full-screen
 * navigation to the global store. Back, from the system or the up arrow, shows a confirm dialog.
 * Choosing Go back first dispatches an InactiveState settings update for the sock DSN in setup
 * state, then navigates back to the state named "lets-connect-the-base". Between onStart and
 * onStop the fragment is subscribed to the store, and newState records whether any updates are
 * available.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentSockSetupOtaUpToDateV3Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import app.preferences.StateListener
import app.flow.state.NavigationEvent
import app.sensor.DreamSockNotificationState
import app.audio.ReferenceStore
import sockstate.availableUpdates
import app.ui.showConfirmDialog

class SockSetupOtaUpToDateV3Fragment : OwletFragment(R.layout.fragment_sock_setup_ota_up_to_date_v3),
    StateListener<ReferenceStore> {

    private val binding by viewBinding(FragmentSockSetupOtaUpToDateV3Binding::bind)

    private var hasUpdates = false

    override fun onBackPressed(): Boolean {
        val backMessage = resources.getString(R.string.sock_v3_going_back_will_cancel_setup_message)
        val backTitle = resources.getString(R.string.sock_v3_going_back_will_cancel_setup_title)

        showConfirmDialog(
            backTitle,
            backMessage,
            R.string.go_back,
            R.string.stay_on_page,
            {
                GalbeLiaApp.store.run {
                    // If no DSN is set, orEmpty makes it an empty string, so the settings update
                    // is still dispatched.
                    val dsn = state.appState.sockSetupState.dsn.orEmpty()

                    dispatch(SmartDeviceSettingUpdateAction.UpdateSockSettings(dsn, DreamSockNotificationState.InactiveState))
                    // This is dispatched after the settings update, so the notification state is
                    // reset before the screen leaves setup.
                    dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("lets-connect-the-base")))
                }
            },
            { }
        )

        // True is returned whatever the user picks, so the press is always consumed and only the
        // dialog's Go back action navigates.
        return true
    }

    override fun onStart() {
        super.onStart()

        with(binding) {
            upNavigation.setOnClickListener { onBackClicked(it) }
            nextBar.nextButton.setOnClickListener { onNextClicked(it) }
        }

        // newState receives only the account data slice of the app state.
        GalbeLiaApp.store.subscribe(this) {
            it.core.firebaseDatabase
        }
    }

    override fun onStop() {
        // Unsubscribing here matches the subscribe in onStart, so a stopped fragment gets no
        // newState calls and is not held by the store.
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    private fun onNextClicked(view: View) {
        openNextScreen()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun openNextScreen() {
        // Next always goes to WellnessDone, whatever the value of hasUpdates.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.WellnessDone))
    }

    override fun newState(state: ReferenceStore) {
        // This is true when at least one update is listed. For example, an empty list gives false
        // and two updates give true.
        hasUpdates = state.availableUpdates().size >= 1
    }

    companion object {
        @JvmStatic
        fun newInstance(): SockSetupOtaUpToDateV3Fragment {
            return SockSetupOtaUpToDateV3Fragment()
        }
    }
}
