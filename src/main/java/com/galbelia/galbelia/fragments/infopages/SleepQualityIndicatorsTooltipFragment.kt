/*
 * Shows a tooltip that explains sleep quality indicators and redraws it from ChildTipsViewModel's
 * uiState. onViewCreated wires the close button to onBackPressed, then collects the state flow
 * while the view is at least STARTED and passes each emitted state to renderState. renderState
 * fills the title with the child's name and uses two boolean flags on the state to choose which
 * oxygen and heart-rate texts appear.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.FragmentSleepQualityIndicatorsTooltipBinding
import app.health.ChildTipsViewModel
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class SleepQualityIndicatorsTooltipFragment : InfoFragment(R.layout.fragment_sleep_quality_indicators_tooltip) {

    private val binding by viewBinding(FragmentSleepQualityIndicatorsTooltipBinding::bind)

    private val viewModel: ChildTipsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener {
            onBackPressed()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so the binding is never touched while the view is stopped or after it is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .onEach { renderState(it) }
                    .collect()
            }
        }
    }

    private fun renderState(state: ChildTipsViewModel.UiState) {
        // A null childName falls back to the generic baby string, so the title format always gets
        // a name argument.
        val childName = state.childName ?: getString(R.string.baby)
        binding.titleTooltip.text = getString(R.string.sleep_quality_indicators_tooltip_title, childName)
        // The title and the text are driven by the same flag, so they are shown or gone together;
        // a false flag leaves both GONE.
        binding.tenMinuteOxygenAverageTitle.isVisible = state.shouldShowTenMinuteOxygenTip
        binding.tenMinuteOxygenAverageText.isGone = !state.shouldShowTenMinuteOxygenTip

        // Both branches set both views, so a later state can switch the heart-rate section back
        // and forth between the combined heart-rate-and-O2 wording and the heart-rate-only
        // wording.
        if (state.shouldShowLiveOxygenTip) {
            binding.heartRateTitle.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_and_o2_title)
            binding.heartRateText.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_and_o2_text)
        } else {
            binding.heartRateTitle.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_title)
            binding.heartRateText.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_text)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): SleepQualityIndicatorsTooltipFragment {
            return SleepQualityIndicatorsTooltipFragment()
        }

    }

}
