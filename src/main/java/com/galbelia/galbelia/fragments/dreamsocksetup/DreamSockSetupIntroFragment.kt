/*
 * Shows the intro step held by the view model and forwards clicks to it. The view model decides
 * which step comes next and where back leads; the fragment only renders each emitted step.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.DreamSockIntroViewModel
import com.bumptech.glide.Glide
import com.galbelia.galbelia.databinding.FragmentDreamSockSetupIntroBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The Dream Sock setup's first pages (key DreamSockSetupIntroFragment): meet the sock, plug in the
 * base, put the sensor in the sock, one page each; Next on the last connects the base, back on the
 * first leaves the setup.
 */
class DreamSockSetupIntroFragment : OwletFragment(R.layout.fragment_dream_sock_setup_intro) {
    private val binding by viewBinding(FragmentDreamSockSetupIntroBinding::bind)
    private val viewModel: DreamSockIntroViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation, before the step collection starts.
        viewModel.loadAuthentication()
        binding.upNavigation.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { viewModel.onNextClicked() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the latest step is
            // rendered again after the screen comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentStep.collect(::render)
            }
        }
    }

    private fun render(step: DreamSockIntroViewModel.UiState) {
        binding.heading.setText(step.headingStringId)
        binding.description.setText(step.descriptionResId)
        binding.nextButton.setText(step.nextButtonStringId)
        // A step with no image address leaves the previous picture in place.
        step.imageUrl?.let { Glide.with(this).load(it).into(binding.image) }
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackClicked()
        // Back is always consumed; the view model decides whether to go to the previous page or
        // leave.
        return true
    }

    object DreamSockSetupIntroNavigator {
        fun newInstance() = DreamSockSetupIntroFragment()
    }
}
