/*
 * Shows a tooltip about the intended-use weight range for one child, driven by the state flow of a
 * view model made for that child. The child id travels in the fragment arguments set by
 * newInstance and is read when the view model is first needed. While the view is at least STARTED,
 * each emitted TooltipStatus either hides the root or fills in the title, subtitle and
 * weight-range details. The close button and the back key both go to the view model's
 * showFullScreenNavigation.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.FragmentGlobalIntendedUseRangeTooltipBinding
import com.galbelia.galbelia.GalbeLiaApp
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.factory
import app.viewmodel.IntendedUseRangeViewModel
import app.viewmodel.IntendedUseRangeViewModel.TooltipStatus

class GlobalIntendedUseRangeTooltipFragment :
    OwletFragment(R.layout.fragment_global_intended_use_range_tooltip) {

    private val binding by viewBinding(FragmentGlobalIntendedUseRangeTooltipBinding::bind)
    /**
     * viewModels creates this lazily, so a missing child id throws only when the view model is
     * first touched: when state collection first runs, or when close or back is used.
     */
    private val viewModel: IntendedUseRangeViewModel by viewModels {
        val childId = requireArguments().getString(KEY_CHILD_ID)
            ?: throw RuntimeException("ChildID required for GlobalIntendedUseRangeTooltipFragment")
        // The view model comes from a Kodein factory keyed by the child's id
        viewModelFactory {
            initializer {
                direct.factory<String, IntendedUseRangeViewModel>().invoke(childId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener {
            viewModel.showFullScreenNavigation()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns, so the binding is not updated while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.onEach { uiState ->
                    when (uiState) {
                        is TooltipStatus.HiddenStatus -> {
                            // GONE rather than INVISIBLE, so the hidden tooltip takes no layout
                            // space.
                            binding.root.visibility = View.GONE
                        }
                        is TooltipStatus.OutsideOrApproachingStatus,
                        is TooltipStatus.OutsideIntendedWeightStatus,
                        -> {
                            binding.run {
                                root.isVisible = true
                                titleTextView.text = uiState.getTitle().resolve(requireContext().resources)
                                approachingIntendedUseRangeLimitSubtitle.text =
                                    uiState.getSubtitle().resolve(requireContext().resources)
                                // The subtitle text is always set, but it is shown only when the
                                // state asks for the disable-health-notifications subtitle.
                                approachingIntendedUseRangeLimitSubtitle.isVisible =
                                    uiState.shouldShowDisableHealthNotificationsSubtitle()
                                // In the user's weight units.
                                detailsTextView.text = getString(
                                    if (GalbeLiaApp.store.state.core.appState.weightUnitsAreMetric) R.string.global_intended_use_weight_range_metric
                                    else R.string.global_intended_use_weight_range_imperial
                                )
                            }
                        }
                    }
                }.launchIn(this)
            }
        }
    }

    /**
     * Whether back is consumed is decided by the Boolean that showFullScreenNavigation returns.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.showFullScreenNavigation()
    }

    companion object {
        private const val KEY_CHILD_ID = "KEY_CHILD_ID"

        /**
         * If the fragment is built without this argument, creating the view model throws.
         */
        fun newInstance(childId: String) = GlobalIntendedUseRangeTooltipFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CHILD_ID, childId)
            }
        }
    }
}
