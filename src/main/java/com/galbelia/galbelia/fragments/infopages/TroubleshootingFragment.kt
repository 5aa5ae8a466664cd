package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import app.databinding.TroubleshootingBinding
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

/**
 * What to check when the sock stays offline (the Home troubleshooting card): steps and a close
 * button.
 */
class TroubleshootingFragment : InfoFragment(R.layout.troubleshooting) {

    private val binding by viewBinding(TroubleshootingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.upNavigation.setOnClickListener { hideInfo() }
    }

    companion object {
        fun newInstance() = TroubleshootingFragment()
    }
}
