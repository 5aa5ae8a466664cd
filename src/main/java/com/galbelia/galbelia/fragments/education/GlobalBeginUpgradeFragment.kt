/*
 * Shows the upgrade screen for a monitored person: it logs a view event, turns the warning text
 * into a bulleted list, and sends back and upgrade taps to a view model taken from the fragment's
 * DI container. While the view is at least STARTED, it collects the view model's UI state and
 * redraws the heading and the upgrade button from it.
 */
package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.FragmentGlobalBeginUpgradeBinding
import app.devicesetup.GlobalBeginUpgradeViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Analytics
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic
import app.ui.ListItem
import app.ui.buildOrderedList

class GlobalBeginUpgradeFragment: OwletFragment(R.layout.fragment_global_begin_upgrade) {

    companion object {
        fun newInstance() = GlobalBeginUpgradeFragment()
    }

    private val binding: FragmentGlobalBeginUpgradeBinding by viewBinding(BindingFactory)

    // The view model is provided by the DI container of this fragment
    private val viewModel: GlobalBeginUpgradeViewModel by createViewModelLazy(
            GlobalBeginUpgradeViewModel::class,
            storeProducer = { this.viewModelStore },
            factoryProducer = {
                object : ViewModelProvider.Factory {
                    /**
                     * The requested modelClass is ignored and the DI provider's instance is cast
                     * to T, which only works because this factory is used for
                     * GlobalBeginUpgradeViewModel alone.
                     */
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // Requires the fragment to implement DIAware at runtime, otherwise this
                        // cast throws ClassCastException when the view model is first used.
                        val directDI = (this@GlobalBeginUpgradeFragment as DIAware).direct.directDI
                        @Suppress("UNCHECKED_CAST")
                        return directDI.Provider(generic<GlobalBeginUpgradeViewModel>(), null).invoke() as T
                    }
                }
            }
    )


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.AppLog.logEvent("hn_upgrade_card_viewed")

        // The first line stays plain, every following line becomes a bulleted item
        with(binding.readBeforeUpdatingContent) {
            // Every line becomes a BulletedItem, the first included; only index 0 skips the
            // newline prefix, so "A\nB" yields two items with one break between them.
            text = text.split("\n")
                    .mapIndexed { index, str ->
                        ListItem.BulletedItem(str, prependNewLinePrefix = index != 0, textColorRes = R.color.global_app_warning_color)
                    }.buildOrderedList(requireContext())
        }

        binding.backButton.setOnClickListener {
            viewModel.navigateToFullScreen()
        }

        binding.upgradeButton.setOnClickListener {
            viewModel.onUpgradeClicked()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // and it is tied to the view lifecycle so the binding is not touched after the view is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.onEach(::renderUiState).launchIn(this)
            }
        }
    }

    private fun renderUiState(uiState: GlobalBeginUpgradeViewModel.UiState) {
        // A null monitoreeName falls back to the generic baby string in the heading.
        val monitoreeName = uiState.monitoreeName ?: getString(R.string.baby)
        val isLoading = uiState.upgradeState is GlobalBeginUpgradeViewModel.UpgradeState.InProgress
        val isEligible = uiState.upgradeState is GlobalBeginUpgradeViewModel.UpgradeState.Eligible

        binding.eligibilityTopic.text = getString(R.string.global_begin_upgrade_baby_eligibility_topic, monitoreeName)
        binding.upgradeButton.text = uiState.upgradeState.textStringResource.resolve(resources)
        binding.upgradeButton.showProgress = isLoading
        // The button is enabled only in Eligible, so during InProgress it shows progress but
        // cannot be tapped again.
        binding.upgradeButton.isEnabled = isEligible
    }

    /**
     * System back uses the same navigation as the on-screen back button.
     */
    override fun onBackPressed() = viewModel.navigateToFullScreen()

    // Boiler plate ---------------------------------------------

    private object BindingFactory: (View) -> FragmentGlobalBeginUpgradeBinding by FragmentGlobalBeginUpgradeBinding::bind

}
