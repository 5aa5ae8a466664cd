/*
 * Shows an info page about a baby's sock status, with the baby's name put into each text and a
 * help link chosen from the sock of the monitoree currently selected in the app store. newInstance
 * stores the name in the arguments, onCreate reads it into babyName, and onStart wires the close
 * button to hideInfo, picks the link and binds the texts. babyName has to be set before onStart
 * runs.
 */
package com.galbelia.galbelia.fragments.infopages

import android.annotation.SuppressLint
import android.os.Bundle
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.CameraStatusBinding2
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.sensor.SockDevice2
import app.sensor.SockLiveDevice
import app.ui.getSockForMonitoree
import app.ui.DialogUtils

class BabyStatusFragment : InfoFragment(R.layout.camera_status_2) {
    private val binding: CameraStatusBinding2 by viewBinding(CameraStatusBinding2::bind)

    private lateinit var babyName: String

    @SuppressLint("StringFormatInvalid")
    private fun bindTexts() {
        with(binding) {
            headerStatus.setText(getString(R.string.baby_status_info_title, babyName))
            babyStatusDescription.setText(getString(R.string.baby_status_info_descr, babyName))
            readingsAreNormalDescription.setText(getString(R.string.readings_are_normal_desc, babyName))
            lowOxygen.setText(getString(R.string.low_oxygen_desc, babyName))
            highHeartRate.setText(getString(R.string.high_heart_rate_desc, babyName))
            lowHeartRate.setText(getString(R.string.low_heart_rate_desc, babyName))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments == null) return
        // The "baby_name" key must be present, because a missing value throws at the !! here. An
        // empty name is replaced by the generic R.string.baby text.
        babyName = requireArguments().getString("baby_name")!!
        if (babyName.isEmpty()) babyName = getString(R.string.baby)
    }

    override fun onStart() {
        super.onStart()
        binding.closeButton.upNavigation.setOnClickListener { hideInfo() }
        // The link is picked from the store state at this moment and captured by the click
        // listener below, so a change of monitoree only takes effect at the next onStart.
        val sock = currentSock()
        // The link follows the sock type of the selected monitoree; no sock or any other type gets
        // the default link. The links are the app's bundled ones until remote configuration is in
        // the store.
        val linkUrl = when (sock) {
            is SockDevice2 -> HelpLinks().v3_learn_about_red_notifications
            is SockLiveDevice -> HelpLinks().dream_sock_product_guide
            else -> HelpLinks().learn_about_sock_status
        }

        binding.linksContainer.setOnClickListener {
            // A click after the fragment has lost its context opens nothing.
            context?.let {
                DialogUtils.openLink(it, linkUrl)
            }
        }

        bindTexts()
    }

    /**
     * With no selected monitoree the id is an empty string rather than null.
     */
    private fun monitoreeId() =
        GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id ?: ""

    private fun currentSock() =
        GalbeLiaApp.store.state.getSockForMonitoree(monitoreeId())

    companion object {
        @JvmStatic
        fun newInstance(babyName: String) = BabyStatusFragment().apply {
            arguments = Bundle().apply {
                putString("baby_name", babyName)
            }
        }
    }
}
