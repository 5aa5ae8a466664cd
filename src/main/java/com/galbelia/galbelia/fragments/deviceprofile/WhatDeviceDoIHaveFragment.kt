/*
 * Shows a device-identification screen driven by a view model that supplies the UI state, an
 * app-type check and the next step. State is collected while the view is started and only changes
 * the title colour. Continue and back both call openDreamTutorial, and two layout rows are hidden
 * for the dream app.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.FragmentWhatDeviceDoIHaveBinding
import app.viewmodel.DreamSockTutorialViewModel4
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class WhatDeviceDoIHaveFragment : OwletFragment(R.layout.fragment_what_device_do_i_have) {

    private val viewModel by viewModel<DreamSockTutorialViewModel4>()
    private val binding by viewBinding(FragmentWhatDeviceDoIHaveBinding::bind)

    private fun renderState(uiState: DreamSockTutorialViewModel4.UiState) {
        with(binding) {
            // The colour is set only when the flag is on, and nothing here resets it if a later
            // state turns the flag off.
            if (uiState.dreamTutorialExperienceEnabled) {
                val color = resources.getColor(R.color.primary_text, null)
                title.setTextColor(color)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            continueButton.setOnClickListener(::onContinueClick)
            // This code only hides the rows and never makes them visible again.
            if (viewModel.isDreamApp()) {
                divider.isVisible = false
                socksRow.isVisible = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection stops when the view stops and restarts on the next start, so renderState
            // runs only while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect(::renderState)
            }
        }
    }

    private fun onContinueClick(view: View) {
        viewModel.openDreamTutorial()
    }

    /**
     * Back returns whatever openDreamTutorial returns, and opens the tutorial just as continue
     * does.
     */
    override fun onBackPressed() = viewModel.openDreamTutorial()

    companion object {
        @JvmStatic
        fun newInstance() = WhatDeviceDoIHaveFragment()
    }
}
