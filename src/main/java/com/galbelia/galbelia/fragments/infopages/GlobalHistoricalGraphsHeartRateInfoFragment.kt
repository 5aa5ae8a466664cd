/*
 * Shows the heart-rate graph help text with a tappable link labelled by the host of a URL from
 * HelpLinksViewModel. State is collected only while the view is at least STARTED, and each
 * emission re-renders the text. The icon tap and the back press both ask the view model to hide
 * the info.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.FragmentGlobalHistoricalGraphsHeartRateInfoBinding
import java.net.URL
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.DialogUtils
import app.util.ClientUtils
import app.viewmodel.HelpLinksViewModel

class GlobalHistoricalGraphsHeartRateInfoFragment
    : OwletFragment(R.layout.fragment_global_historical_graphs_heart_rate_info) {

    private val viewModel: HelpLinksViewModel by viewModel()

    private val binding: FragmentGlobalHistoricalGraphsHeartRateInfoBinding by viewBinding(
        FragmentGlobalHistoricalGraphsHeartRateInfoBinding::bind
    )

    companion object {
        @JvmStatic
        fun newInstance() = GlobalHistoricalGraphsHeartRateInfoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.batteryTimeIconV3.setOnClickListener(::onHealthyChildrenLinkClick)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched on return,
            // so renderState only touches the binding while the view is live.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state
                    .onEach(::renderState)
                    .launchIn(this)
            }
        }
    }

    private fun onHealthyChildrenLinkClick(view: View) {
        viewModel.hideInfo()
    }

    override fun onBackPressed(): Boolean {
        // The boolean from hideInfo is passed on as this override's result.
        return viewModel.hideInfo()
    }

    private fun renderState(state: HelpLinksViewModel.UiState) {
        val link = state.healthyChildrenUrl.host
        val text = getString(R.string.global_hr_scrubbable_graph_tooltip_description, link)
        val infoTextView = binding.heartRateContent
        val openUrl: () -> Unit = viewModel::openHealthyChildrenUrl
        // The colour argument is null when the fragment has no context.
        ClientUtils.setTextWithLink(
            infoTextView,
            text,
            link,
            true,
            context?.let { DialogUtils.getThemeColor(it, R.attr.colorOnSurface) },
            openUrl
        )
    }

    // Host part of the URL, or empty for an empty string
    private val String.host
        get() = if (isEmpty()) "" else URL(this).host

}
