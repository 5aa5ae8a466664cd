/*
 * Shows the oxygen and heart-rate history graph info page. Its learn-more button gets a help link,
 * and its close control dispatches a store action that hides the info navigation.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.GraphInfoBinding
import com.galbelia.owletcore.core.HelpLinks

class HistoryOxygenHeartRateInfoFragment : InfoFragment(R.layout.graph_info) {
    private val binding by viewBinding(GraphInfoBinding::bind)
    companion object {
        @JvmStatic
        fun newInstance() = HistoryOxygenHeartRateInfoFragment()

        // The clicked view is ignored, and closing only dispatches HideInfoNavigationAction to the
        // app-wide store.
        private fun onCloseClicked(view: View?) {
            GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        binding.run {
            // The app's bundled help links until remote configuration is in the store.
            learnAboutGraphsButton.setUrl(HelpLinks().learn_about_graphs_and_data)
            close.upNavigation.setOnClickListener { onCloseClicked(it) }
        }
    }

    /**
     * Adds nothing beyond the superclass's onStart behaviour.
     */
    override fun onStart() {
        super.onStart()
    }
}
