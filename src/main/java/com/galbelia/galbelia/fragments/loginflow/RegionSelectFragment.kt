package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import app.databinding.RegionSelectBinding
import app.flow.state.LoginStep
import app.util.Region
import util.getDefaultRegion
import widget.setupSelectionPicker

class RegionSelectFragment : OwletFragment(R.layout.fragment_region_select) {
    private val binding by viewBinding(RegionSelectBinding::bind)
    private var region: Region? = null

    override fun onStart() {
        super.onStart()

        binding.run {
            backButton.setOnClickListener(::onBackClicked)
            next.button.setOnClickListener(::onContinueClicked)

            val regions = GalbeLiaApp.store.state.configuration.regionSettings.regions

            // Lets the user pick one of the configured regions
            setupSelectionPicker(regionView.editText, regions) { selectedRegion ->
                setRegion(selectedRegion)
            }
        }

        // Runs after the picker is wired, so each start resets the selection to the default region
        // and its environment, replacing any earlier pick.
        initRegion()
    }

    private fun onContinueClicked(view: View) {
        saveRegion()
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.Start))
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun saveRegion() {
        region?.let {
            GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveUserRegion(it))
        }
    }

    /**
     * A null value clears the field but dispatches nothing, leaving the saved region and
     * environment as they were.
     */
    private fun setRegion(value: Region?) {
        region = value

        region?.run {
            GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveUserRegion(this))
            // The environment switches as soon as a region is picked, before Continue is pressed.
            GalbeLiaApp.store.dispatch(ConfigurationAction.SetEnvironment(this.environment))
        }
    }

    private fun initRegion() {
        setRegion(resources.getDefaultRegion())

        binding.run {
            // Relies on getDefaultRegion returning a region; a null default throws here.
            regionView.setText(getString(region!!.displayRegion))
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.Welcome))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = RegionSelectFragment()
    }
}
