/*
 * Delegates all navigation and the move-as-needed decision to its view model. On each view
 * creation the sock's dsn from the arguments is passed to refreshMoveAsNeeded. While the screen is
 * started, each emitted state shows or hides the move-as-needed section.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.MoveAsNeededBinding
import app.viewmodel.MoveAsNeededViewModel
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The tutorial's page on finding the base station a home; "move as needed" shows only for a sock
 * whose base station has a battery. Next goes on, up and back leave the tutorial.
 */
class DreamSockTutorialFindingHomeFragment : OwletFragment(R.layout.move_as_needed) {

    private val viewModel: MoveAsNeededViewModel by viewModel()

    private val binding by viewBinding(MoveAsNeededBinding::bind)

    companion object {
        // The key under which newInstance stores the dsn read in onViewCreated.
        private const val ARG_SOCK_DSN = "sock-dsn-key"

        fun newInstance(sockDsn: String) = DreamSockTutorialFindingHomeFragment().apply {
            arguments = Bundle().apply { putString(ARG_SOCK_DSN, sockDsn) }
        }
    }

    /**
     * Back is consumed and goes home, the same as up.
     */
    override fun onBackPressed(): Boolean = true.also { viewModel.navigateHome() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pageTitle.text = getString(R.string.sock_dream_tutorial_finding_home_title)
        // INVISIBLE keeps the close button's space in the layout while hiding it.
        binding.dismissNavigation.visibility = View.INVISIBLE
        binding.upNavigation.setOnClickListener { viewModel.navigateHome() }
        binding.nextButton.setOnClickListener { viewModel.navigateToMoveDetails() }
        // A missing argument refreshes with an empty dsn.
        viewModel.refreshMoveAsNeeded(arguments?.getString(ARG_SOCK_DSN).orEmpty())
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    // GONE removes the section's space, so the page closes up when it is hidden.
                    binding.moveAsNeededLayout.visibility = if (it.showMoveAsNeededSection) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
