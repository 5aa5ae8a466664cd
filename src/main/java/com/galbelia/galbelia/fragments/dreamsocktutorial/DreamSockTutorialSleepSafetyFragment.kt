package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import app.databinding.SafeSleepPracticesBinding
import app.flow.state.NavigationEvent
import app.viewmodel.DismissViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The tutorial's sleep safety page: the safe sleep practices (with the indications for use in the
 * UK and CE regions); Next goes on to finding the base station a home for the same sock, up and
 * back leave the tutorial.
 */
open class DreamSockTutorialSleepSafetyFragment : OwletFragment(R.layout.fragment_uk_ce_sock_tutorial_sleep_safety) {

    private val viewModel: DismissViewModel by viewModel()

    private val binding by viewBinding(SafeSleepPracticesBinding::bind)

    protected open val showsIndications = false

    companion object {
        const val ARG_SOCK_DSN = "sock-dsn-key"

        fun newInstance(sockDsn: String) = DreamSockTutorialSleepSafetyFragment().withDsn(sockDsn)

        fun <T : OwletFragment> T.withDsn(sockDsn: String): T = apply {
            arguments = Bundle().apply { putString(ARG_SOCK_DSN, sockDsn) }
        }
    }

    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pageTitle.text = getString(R.string.sock_dream_tutorial_sleep_use_and_safety_title)
        binding.dismissNavigation.visibility = View.INVISIBLE
        binding.indicationsAndUse.root.visibility = if (showsIndications) View.VISIBLE else View.GONE
        binding.upNavigation.setOnClickListener { viewModel.onBackPressed() }
        binding.nextButton.setOnClickListener {
            val sockDsn = arguments?.getString(ARG_SOCK_DSN).orEmpty()
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockDreamTutorialFindingHome(sockDsn)))
        }
    }
}
