/*
 * Shows the sock battery info page. Once the view exists, it points the learn-about button at the
 * battery help link and makes the close button call hideInfo.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import app.databinding.BatteryInfoBinding
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class BatteryFragment : InfoFragment(R.layout.battery_info) {
    private val binding: BatteryInfoBinding by viewBinding(BatteryInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app's bundled help links until remote configuration is in the store.
        binding.learnAboutButton.setUrl(HelpLinks().learn_about_sock_battery)
        binding.closeButton.upNavigation.setOnClickListener { hideInfo() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BatteryFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
