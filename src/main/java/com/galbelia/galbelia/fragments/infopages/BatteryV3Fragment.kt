/*
 * Shows a fixed battery info page whose only behavior is wiring the close button to hideInfo, done
 * again on each onStart. newInstance gives it an empty argument bundle.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import app.databinding.FragmentBatteryV3Binding
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class BatteryV3Fragment : InfoFragment(R.layout.fragment_battery_v3) {
    private val binding: FragmentBatteryV3Binding by viewBinding(FragmentBatteryV3Binding::bind)

    override fun onStart() {
        super.onStart()
        binding.closeButton.upNavigation.setOnClickListener { hideInfo() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BatteryV3Fragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
