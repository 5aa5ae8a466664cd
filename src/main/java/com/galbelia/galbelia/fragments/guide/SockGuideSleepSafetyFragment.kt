/*
 * Shows the safe sleep practices by reusing the UK/CE tutorial layout, bound through
 * SafeSleepPracticesBinding. onViewCreated reshapes that layout into a single guide page: it
 * changes the title, removes the paging controls and the indications section, and shows the
 * dismiss button. Dismiss and back both go through DismissViewModel.onBackPressed.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import app.databinding.SafeSleepPracticesBinding
import app.viewmodel.DismissViewModel
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The sleep-safety guide outside the UK and CE regions: the safe sleep practices of the tutorial
 * layout without its indications section, left through dismiss or back.
 */
class SockGuideSleepSafetyFragment : OwletFragment(R.layout.fragment_uk_ce_sock_tutorial_sleep_safety) {

    private val viewModel: DismissViewModel by viewModel()

    private val binding by viewBinding(SafeSleepPracticesBinding::bind)

    object SockGuideSleepSafetyArgs {
        fun build() = SockGuideSleepSafetyFragment()
    }

    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is replaced with the sock basics string, whatever the layout sets.
        binding.pageTitle.text = getString(R.string.owlet_sock_basics)
        // The page counter and Next belong to the paged tutorial, so they are removed.
        binding.pageNumberIndicator.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the up button's space, so the header does not shift.
        binding.upNavigation.visibility = View.INVISIBLE
        binding.dismissNavigation.visibility = View.VISIBLE
        binding.dismissNavigation.setOnClickListener { viewModel.onBackPressed() }
        // Hiding this section is the only difference in content from the UK/CE version.
        binding.indicationsAndUse.root.visibility = View.GONE
    }
}
