package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentOxygenHeartRateInfoBinding
import redux.AppState

class HistoryOxygenHeartRateInfoFragment : InfoFragment(R.layout.fragment_oxygen_heart_rate_info) {
    private val binding by viewBinding(FragmentOxygenHeartRateInfoBinding::bind)
    companion object {
        @JvmStatic
        fun newInstance() = HistoryOxygenHeartRateInfoFragment()

        // The clicked view is ignored; closing always dispatches the hide-info action.
        private fun onCloseClicked(view: View?) {
            GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        binding.run {
            // Throws ClassCastException if the store state is not an AppState.
            learnAboutGraphsButton.setUrl(
                (GalbeLiaApp.store.state as AppState).configState.appConfig.urls.pulseOxPackageArticle
            )
            close.button.setOnClickListener { onCloseClicked(it) }
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
