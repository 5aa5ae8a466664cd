/*
 * Shows an info page built from the Bluetooth tooltip layout, and its close button dismisses the
 * page through InfoFragment's hideInfo.
 */
package com.galbelia.galbelia.fragments.home

import android.os.Bundle
import android.view.View
import app.databinding.BluetoothTooltipBinding
import com.galbelia.galbelia.fragments.infopages.InfoFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class SockControlHubBluetoothTooltipFragment : InfoFragment(R.layout.fragment_sock_control_hub_bluetooth_tooltip) {

    private val binding: BluetoothTooltipBinding by viewBinding(BluetoothTooltipBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs the base info page setup before the close listener is attached.
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            closeButton.setOnClickListener(::onDismissClick)
        }
    }

    /**
     * The clicked view is unused; the parameter only fits the click listener signature.
     */
    private fun onDismissClick(view: View) {
        hideInfo()
    }

    companion object {
        /**
         * Takes no arguments, so every instance shows the same tooltip.
         */
        fun newInstance() = SockControlHubBluetoothTooltipFragment()
    }
}
