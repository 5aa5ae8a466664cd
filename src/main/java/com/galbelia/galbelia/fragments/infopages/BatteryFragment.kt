package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentBatteryBinding
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class BatteryFragment : InfoFragment(R.layout.fragment_battery) {
    private val binding: FragmentBatteryBinding by viewBinding(FragmentBatteryBinding::bind)

    /**
     * The binding is only usable once the view exists, so the link and the close listener are set
     * here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.learnAboutButton.setUrl(GalbeLiaApp.store.state.data.session.links.batteryUrl)
        binding.closeButton.button.setOnClickListener { hideInfo() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BatteryFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
