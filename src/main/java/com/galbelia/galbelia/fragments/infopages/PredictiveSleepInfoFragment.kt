/*
 * Shows the predictive sleep info page. It fills its text with the child name passed through the
 * newInstance arguments and closes by dispatching a hide-info action to the app-wide store.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentPredictiveSleepInfoBinding
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class PredictiveSleepInfoFragment :
    InfoFragment(R.layout.fragment_predictive_sleep_info) {

    private val binding by viewBinding(FragmentPredictiveSleepInfoBinding::bind)

    /**
     * Read once on first use; missing arguments or a missing key give an empty name rather than
     * null.
     */
    private val childName: String by lazy {
        arguments?.getString(
            ARGUMENT_CHILD_NAME
        ) ?: ""
    }

    companion object {

        private const val ARGUMENT_CHILD_NAME = "child_name"

        @JvmStatic
        fun newInstance(childName: String): PredictiveSleepInfoFragment {
            return PredictiveSleepInfoFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString(ARGUMENT_CHILD_NAME, childName)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the text and the close listener are applied again each time the
        // fragment restarts.
        binding.sockInfoText.text =
            getString(R.string.routine_builder_predictive_sleep_tracking_sock_info, childName)
        binding.infoHeader.closeButton.upNavigation.setOnClickListener(::onHideInfoClicked)
    }

    private fun onHideInfoClicked(view: View) {
        // Closing goes through GalbeLiaApp.store rather than through the fragment manager.
        GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
    }
}
