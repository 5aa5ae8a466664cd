/*
 * Shows regulatory and build details. While the view is at least STARTED, it collects the
 * UdiDetailsViewModel state flow and redraws the version, build date and UDI text on each
 * emission, rebinding the click handlers to the latest state. The navigation button and the back
 * press both end in viewModel.dismissInfo().
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.RegulatoryInfoBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import app.viewmodel.UdiDetailsViewModel
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import app.ui.DialogUtils
import org.kodein.di.android.x.viewmodel.viewModel

class MedicalDeviceInformationFragment : OwletFragment(R.layout.regulatory_info) {
    private val viewModel: UdiDetailsViewModel by viewModel()
    private val binding: RegulatoryInfoBinding by viewBinding(RegulatoryInfoBinding::bind)

    /**
     * Runs once per emitted state; each call overwrites the texts and replaces the listeners, so
     * the link opened is always the current state's supportLink.
     */
    private fun renderState(uiState: UdiDetailsViewModel.UiState) {
        binding.supportPageLinkTv.setOnClickListener {
            onActionClicked(uiState, it)
        }
        binding.upNavigation.setOnClickListener {
            onRefreshClicked(it)
        }
        binding.buildVersion.text = getString(
            uiState.appVersionStringFormatterResource,
            uiState.versionName,
            uiState.versionCode
        )
        binding.compilationDate.text = uiState.buildDate
        // The argument order here is version code then version name, the reverse of buildVersion,
        // so the placeholders in udiStringResource are filled in this order.
        binding.udiDetailsAndAppVersion.text = getString(
            uiState.udiStringResource,
            uiState.versionCode,
            uiState.versionName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from getState() when
            // it returns, so nothing renders while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getState().collect {
                    renderState(it)
                }
            }
        }
    }

    private fun onActionClicked(
        uiState: UdiDetailsViewModel.UiState,
        view: View
    ) {
        // context is null once the fragment is detached, and the click then does nothing.
        context?.apply {
            DialogUtils.openLink(this, uiState.supportLink)
        }
    }

    private fun onRefreshClicked(view: View) {
        viewModel.dismissInfo()
    }

    /**
     * Passes back the Boolean from dismissInfo() unchanged.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.dismissInfo()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment MedicalDeviceInformationFragment.
         */
        @JvmStatic
        fun newInstance() =
                MedicalDeviceInformationFragment()
    }
}
