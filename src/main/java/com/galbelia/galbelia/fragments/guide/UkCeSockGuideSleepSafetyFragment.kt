/*
 * Shows the sleep safety page of the sock guide as a single dismissible screen. setupViews hides
 * the paging and next controls and shows a dismiss control. Both that control and the system back
 * press call DismissViewModel.onBackPressed.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import app.databinding.SafeSleepPracticesBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel
import app.viewmodel.DismissViewModel

class UkCeSockGuideSleepSafetyFragment :
    OwletFragment(R.layout.fragment_uk_ce_sock_tutorial_sleep_safety) {

    /**
     * The view model handles both the dismiss click and the back press.
     */
    private val viewModel: DismissViewModel by viewModel()

    private val binding by viewBinding(SafeSleepPracticesBinding::bind)

    companion object {
        fun create() = UkCeSockGuideSleepSafetyFragment()
    }


    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        // Returning true reports the back press as consumed by this screen.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Creates the view binding before the base setup runs
        binding
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }


    private fun setupViews() {
        binding.pageTitle.setText(getString(R.string.owlet_sock_basics))
        binding.pageNumberIndicator.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        // INVISIBLE, unlike GONE, keeps the up control's space in the layout.
        binding.upNavigation.visibility = View.INVISIBLE
        binding.dismissNavigation.visibility = View.VISIBLE
        binding.dismissNavigation.setOnClickListener { onDismissClicked(it) }
        binding.indicationsAndUse.root.visibility = View.VISIBLE
    }

    private fun onDismissClicked(view: View) {
        viewModel.onBackPressed()
    }
}
