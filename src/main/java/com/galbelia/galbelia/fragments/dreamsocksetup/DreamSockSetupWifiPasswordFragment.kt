/*
 * Collects a Wi-Fi password and runs each connection attempt with a view model this fragment owns.
 * Connect optionally saves the credentials, puts the network into the setup state, ends any
 * earlier attempt, and builds a fresh DreamSockSetupViewModel in a new ViewModelStore. It then
 * renders that model's state into the single button and the title. The button's listener is
 * swapped per state: Connect, then Next to the profile, or Retry. endAttempt must run before each
 * new attempt and on destroy, so no old model keeps rendering or stays uncleared.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import app.databinding.WifiSetupBinding
import app.flow.state.NavigationEvent
import app.ui.DialogUtils
import app.util.NetworkInfo
import app.viewmodel.DreamSockSetupViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics2.DreamSockAnalytics
import org.kodein.di.instance

/**
 * The password of the home network picked for the Dream Sock base (key
 * DreamSockSetupWifiPasswordFragment), then sending it: Connect keeps the network for the setup and
 * makes the screen's [DreamSockSetupViewModel], which has the base join it and reports connected
 * (Next: registering the base) or failed (Retry). A refused password comes back to this screen to
 * be typed again; each Connect is a new attempt with its own view model.
 */
class DreamSockSetupWifiPasswordFragment : OwletFragment(R.layout.wifi_setup) {
    private val binding by viewBinding(WifiSetupBinding::bind)
    private val dreamSockAnalytics: DreamSockAnalytics by instance()

    /** The attempt under way: its view model and the store that keeps it. */
    private var attempt: ViewModelStore? = null
    /**
     * Null whenever no attempt is under way; back uses this to choose its target.
     */
    private var viewModel: DreamSockSetupViewModel? = null
    /**
     * The collection of the current model's state; cancelled when the attempt ends.
     */
    private var rendering: Job? = null

    /**
     * The picked network's name from the store, or empty if none is picked.
     */
    private val ssid get() = GalbeLiaApp.store.state.appState.sockSetupState.accessPoint?.ssid.orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills any password saved earlier for this network.
        binding.wifiPassword.setText(GalbeLiaApp.store.state.core.appState.getWifiPassword(ssid))
        binding.upNavigation.setOnClickListener { onBackPressed() }
        showEntry()
    }

    /**
     * Restores the entry state, replacing any Next or Retry listener left on the button.
     */
    private fun showEntry() {
        binding.pageTitle.setText(R.string.setup_enter_wifi_password)
        binding.title.text = ssid
        binding.connectButton.isEnabled = true
        binding.connectButton.setText(R.string.layouts_ok)
        binding.connectButton.setOnClickListener { connect() }
    }

    private fun connect() {
        val password = binding.wifiPassword.text
        // Saved only when the switch is on, before the network is handed to the setup.
        if (binding.rememberPasswordSwitch.isChecked) GalbeLiaApp.store.state.core.appState.saveWifiCredentials(ssid, password)
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateNetworkInfo(NetworkInfo(ssid, password)))
        // Stops the previous model's rendering and clears its store, so two attempts never draw on
        // the same button.
        endAttempt()
        val store = ViewModelStore().also { attempt = it }
        // The factory ignores modelClass and always builds a DreamSockSetupViewModel with the app
        // store and the analytics instance.
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DreamSockSetupViewModel(GalbeLiaApp.store, dreamSockAnalytics) as T
        })[DreamSockSetupViewModel::class.java]
        viewModel = model
        // Collected in the view's scope, so it also stops when the view goes, even without
        // endAttempt.
        rendering = viewLifecycleOwner.lifecycleScope.launch { model.getState().collect { render(model, it) } }
    }

    private fun render(model: DreamSockSetupViewModel, state: DreamSockSetupViewModel.ViewState) {
        when (state) {
            DreamSockSetupViewModel.ViewState.Initial -> {
                binding.connectButton.isEnabled = false
                binding.connectButton.setText(R.string.connecting)
            }
            is DreamSockSetupViewModel.ViewState.Connected -> {
                // A state with no instructions leaves the title empty.
                binding.title.text = state.instructionsResId?.let(::getString).orEmpty()
                binding.connectButton.isEnabled = true
                binding.connectButton.setText(R.string.navigate_next)
                binding.connectButton.setOnClickListener { model.openProfile() }
            }
            is DreamSockSetupViewModel.ViewState.Failed -> {
                binding.title.setText(state.errorResId)
                binding.connectButton.isEnabled = true
                binding.connectButton.setText(R.string.try_again)
                binding.connectButton.setOnClickListener { retry(model) }
                // The dialog is shown, then reported dismissed to the model. Its positive button
                // asks the model to open help.
                state.dialogToShow?.let { dialog ->
                    DialogUtils.showDialog(requireContext(), "", getString(dialog.textResId), getString(dialog.positiveButtonResId)) {
                        model.openHelp()
                    }
                    model.dismissFailureDialog()
                }
            }
        }
    }

    /** A refused password is typed again here; any other failure starts again from the base picker. */
    private fun retry(model: DreamSockSetupViewModel) {
        // Read before onRetryPressed, so the choice uses the flag as it stood when the failure was
        // shown.
        val wrongPassword = GalbeLiaApp.store.state.appState.sockSetupState.invalidCredentials
        model.onRetryPressed()
        // For any other failure the attempt stays, and the model's retry decides what follows.
        if (wrongPassword) {
            endAttempt()
            showEntry()
        }
    }

    /**
     * Clearing the store calls onCleared on the attempt's model; the fields are nulled so back
     * falls through to the router picker.
     */
    private fun endAttempt() {
        rendering?.cancel()
        attempt?.clear()
        attempt = null
        viewModel = null
    }

    override fun onDestroy() {
        // Ends the attempt with the fragment, not just the view.
        endAttempt()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // With no attempt under way, back returns to the Wi-Fi router list; during an attempt the
        // model handles it.
        viewModel?.onBackPressed() ?: GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("DreamSockSetupSelectWifiRouterFragment"))
        )
        return true
    }

    companion object {
        fun newInstance() = DreamSockSetupWifiPasswordFragment()
    }
}
