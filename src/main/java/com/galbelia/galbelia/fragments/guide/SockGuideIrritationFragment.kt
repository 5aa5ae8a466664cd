/*
 * Shows an irritation guide screen that turns newline-separated text in two included layouts into
 * bulleted lists and updates one of them from view-model state. onViewCreated binds the included
 * layouts to the root view and starts collecting uiState while the view is at least STARTED. It
 * then reformats both lists and sets up the header. Both the dismiss button and back presses go to
 * viewModel.onBackPressed.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.databinding.FragmentDreamSockTutorialIrritationBinding
import com.galbelia.galbelia.databinding.IrritationListBinding
import app.databinding.IrritationInstructionsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.ListItem
import app.ui.buildOrderedList
import app.viewmodel.CareAppViewModel

class SockGuideIrritationFragment : OwletFragment(R.layout.fragment_dream_sock_tutorial_irritation) {
    companion object {
        fun newInstance() = SockGuideIrritationFragment()
    }
    /**
     * Bound from the root view in onViewCreated so the included layouts' text views can be
     * reached.
     */
    private var irritationBinding: IrritationListBinding? = null
    private var directionsBinding: IrritationInstructionsBinding? = null
    private val binding by viewBinding(FragmentDreamSockTutorialIrritationBinding::bind)

    private val viewModel: CareAppViewModel by viewModel()

    private fun setupViews() {
        binding.commonFragmentTitle.text = getString(R.string.owlet_sock_basics)
        binding.pageNumberIndicator.isVisible = false
        binding.nextButton.isVisible = false
        // INVISIBLE keeps the up button's space in the layout, whereas isVisible = false would
        // make it GONE.
        binding.upNavigation.visibility = View.INVISIBLE
        binding.dismissNavigation.isVisible = true
        binding.dismissNavigation.setOnClickListener { viewModel.onBackPressed() }
    }

    private fun renderState(uiState: CareAppViewModel.UiState) {
        if (uiState.isCareApp) {
            // Replaces the directions with the string resource, one bullet per line; for example,
            // "Wash\nDry" gives two items. States that are not a care app leave the text as it is.
            directionsBinding?.irritationInstructionsBulletPoints?.let { tv ->
                val items = getString(R.string.sock_care_guide_if_irritation_occurs_directions)
                    .split("\n")
                    .map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }
                tv.text = items.buildOrderedList(requireContext())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with each view, not only when the fragment itself is destroyed.
        irritationBinding = null
        directionsBinding = null
    }

    /**
     * with(binding) makes root below refer to binding.root.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts only once the view reaches STARTED, which happens after this method
        // returns, so renderState overwrites the formatting below rather than the reverse.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }
        // setup include views
        irritationBinding = IrritationListBinding.bind(root)
        directionsBinding = IrritationInstructionsBinding.bind(root)
        // An empty text still yields one empty bullet, since splitting "" gives a single element.
        irritationBinding?.bulletPoints?.let { tv ->
            val items = tv.text.toString()
                .split("\n")
                .map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }
            tv.text = items.buildOrderedList(requireContext())
        }
        directionsBinding?.irritationInstructionsBulletPoints?.let { tv ->
            val items = tv.text.toString()
                .split("\n")
                .map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }
            tv.text = items.buildOrderedList(requireContext())
        }

        setupViews()
    }
    /**
     * Returning true marks the back press as handled and leaves navigation to the view model.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }
}
