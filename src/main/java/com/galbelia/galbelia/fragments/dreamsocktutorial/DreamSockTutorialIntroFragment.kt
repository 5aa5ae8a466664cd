package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import app.viewmodel.DreamSockTutorialViewModel
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The first page of the Dream Sock tutorial after setup: Continue starts the tutorial at sleep
 * safety; close and back leave it.
 */
class DreamSockTutorialIntroFragment : OwletFragment(R.layout.fragment_dream_sock_tutorial_intro) {

    private val viewModel: DreamSockTutorialViewModel by viewModel()

    object DreamSockTutorialIntroNavArgs {
        fun createFragment() = DreamSockTutorialIntroFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.continueButton).setOnClickListener { viewModel.onContinueClicked() }
        view.findViewById<View>(R.id.dismissNavigation).setOnClickListener { viewModel.onCloseClicked() }
    }

    override fun onBackPressed(): Boolean = true.also { viewModel.onCloseClicked() }
}
