/*
 * Converts the setup's sock and tracks the result through the app store. On first creation it
 * shows the busy layout and dispatches the conversion for the dsn held in the sock setup state.
 * While started, it watches that dsn's conversion status, switching to the success layout on
 * FINISHED and the error layout on FAILED. Retry repeats the request, Next dispatches the
 * ProfileSave screen, and up or back return to the named "lets-connect-the-base" state.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.databinding.StatefulPageBinding
import app.flow.state.NavigationEvent
import app.preferences.StateListener
import app.sensor.ConversionStatus
import app.ui.showOnlyView
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.ConvertV3SockToDreamSock

/**
 * Converting the care sock the Dream Sock setup registered (key DreamSockConvertingCareSockFragment):
 * asks for the conversion of the setup's sock and shows it under way, failed (Retry asks again)
 * or done (Next pairs the sock with the base).
 */
class DreamSockConvertingCareSockFragment : OwletFragment(R.layout.fragment_dream_sock_setup_pair),
    StateListener<ConversionStatus?> {
    private val binding by viewBinding(StatefulPageBinding::bind)
    /**
     * Read from the store at each use. It is empty when the setup holds no dsn, and both the
     * request and the status lookup then use the empty key.
     */
    private val dsn get() = GalbeLiaApp.store.state.appState.sockSetupState.dsn.orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pageTitle.setText(R.string.dream_sock_converting_care_sock)
        // The pairing page's layout: its success text says the sock is paired.
        (binding.successLayout.getChildAt(0) as TextView).setText(R.string.debug_drawer_device_conversion_complete)
        binding.upNavigation.setOnClickListener { onBackPressed() }
        binding.retryButton.setOnClickListener { convert() }
        binding.helpButton.visibility = View.GONE
        binding.nextButton.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ProfileSave))
        }
        // Only a first creation asks for the conversion. A recreated screen relies on the
        // subscription to show the status already reached.
        if (savedInstanceState == null) convert()
    }

    private fun convert() {
        // The busy layout goes up before the dispatch, so a status that arrives at once replaces
        // it.
        binding.contentLayout.showOnlyView(binding.busyLayout)
        GalbeLiaApp.store.dispatch(ConvertV3SockToDreamSock(dsn))
    }

    override fun onStart() {
        super.onStart()
        // Selects only this dsn's status; it is null while no conversion has been recorded for the
        // dsn.
        GalbeLiaApp.store.subscribe(this) { it.sockState.deviceConversionState.statuses[dsn] }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun newState(state: ConversionStatus?) {
        // Store updates may come off the main thread. Without an activity or a view the update is
        // dropped.
        activity?.runOnUiThread {
            if (view == null) return@runOnUiThread
            when (state) {
                ConversionStatus.FINISHED -> binding.contentLayout.showOnlyView(binding.successLayout)
                ConversionStatus.FAILED -> binding.contentLayout.showOnlyView(binding.errorLayout)
                // STARTED and null leave whatever layout is showing, usually the busy one.
                ConversionStatus.STARTED, null -> Unit
            }
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("lets-connect-the-base")))
        // Returning true consumes back, so the default pop never runs.
        return true
    }

    companion object {
        fun newInstance() = DreamSockConvertingCareSockFragment()
    }
}
