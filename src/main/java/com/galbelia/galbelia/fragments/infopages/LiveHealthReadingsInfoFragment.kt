/*
 * Shows an info page about live health readings whose pulse-rate text holds a tappable link to a
 * URL from HelpLinksViewModel. After the view is created, it collects the view model's state while
 * the view lifecycle is at least STARTED, and each emission rebuilds that text. Back presses and
 * the up button both go to the view model's hideInfo.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.databinding.FragmentLiveHealthReadingsInfoBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import app.viewmodel.HelpLinksViewModel
import com.galbelia.sleep.R
import app.ui.DialogUtils
import app.util.ClientUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import java.net.URL

class LiveHealthReadingsInfoFragment : OwletFragment(R.layout.fragment_live_health_readings_info) {

    /**
     * Returns what hideInfo reports, so the view model decides whether the back press counts as
     * handled.
     */
    override fun onBackPressed(): Boolean = viewModel.hideInfo()

    private val binding by viewBinding(FragmentLiveHealthReadingsInfoBinding::bind)

    private val viewModel: HelpLinksViewModel by viewModel()

    companion object {
        @JvmStatic
        fun newInstance(): LiveHealthReadingsInfoFragment = LiveHealthReadingsInfoFragment().apply {
            arguments = Bundle()
        }
    }

    private fun renderState(uiState: HelpLinksViewModel.UiState) {
        // The host is both placed in the string and used as the link text, so the two match; an
        // empty URL gives an empty label.
        val linkName = extractHost(uiState.healthyChildrenUrl)
        val aboutPulseRatePrompt = getString(R.string.global_live_health_readings_info_pulse_rate_description, linkName)

        ClientUtils.setTextWithLink(
            binding.heartRateContent,
            aboutPulseRatePrompt,
            linkName,
            true,
            context?.let { DialogUtils.getThemeColor(it, R.attr.colorOnSurface) }
        ) { viewModel.openHealthyChildrenUrl() }
    }

    private fun extractHost(url: String): String =
        if (url.isEmpty()) {
            ""
        } else {
            URL(url).host
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.upNavigationButton.setOnClickListener {
            viewModel.hideInfo()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on STOP and started again on START, so no rendering happens
            // while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.onEach {
                    renderState(it)
                }.launchIn(this)
            }
        }
    }
}
