/*
 * Lets the user pick a region during login, saving the choice and switching the app's environment
 * as soon as it is picked. On each start the fragment wires the back and continue buttons, fills
 * the picker from the configured environments in the global store, then loads a region. setRegion
 * is the one place that sets the region field and dispatches both the save and the environment
 * actions. Continue saves again and moves to account creation, while back returns to the join
 * step.
 */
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
import app.account.RegionResolver
import app.ui.setupSelectionPicker
import app.util.Region
import org.kodein.di.instance

class RegionSelectFragment : OwletFragment(R.layout.fragment_region_select) {
    private val binding by viewBinding(RegionSelectBinding::bind)
    /**
     * Null until setRegion receives a region; saveRegion dispatches nothing while it is null.
     */
    private var region: Region? = null
    private val regionResolver: RegionResolver by instance()

    override fun onStart() {
        super.onStart()

        binding.run {
            backButton.setOnClickListener(::onBackClicked)
            next.layout.setOnClickListener(::onContinueClicked)

            val regions = GalbeLiaApp.store.state.core.configuration.availableEnvironments

            // Lets the user pick one of the configured regions
            setupSelectionPicker(regionView.editText, regions) { selectedRegion ->
                setRegion(selectedRegion)
            }
        }

        // Runs after the picker is wired: each start shows the saved region, or the default region
        // when none was saved, and applies its environment.
        initRegion()
    }

    private fun onContinueClicked(view: View) {
        saveRegion()
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.CreateAccount))
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Dispatches the same save that setRegion already made, so the region picked last is stored
     * when the user continues.
     */
    private fun saveRegion() {
        region?.let {
            GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveUserRegion(it))
        }
    }

    private fun setRegion(value: Region?) {
        region = value

        region?.run {
            GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveUserRegion(this))
            GalbeLiaApp.store.dispatch(ConfigurationAction.SetEnvironment(this.environment))
        }
    }

    private fun initRegion() {
        // A saved region wins; the resolver is only consulted when the store has none, and either
        // result is saved and applied as the environment.
        setRegion(GalbeLiaApp.store.state.core.appState.savedRegion ?: regionResolver.resolveRegion())

        binding.run {
            // setRegion was given a region, so region is set here.
            regionView.setText(getString(region!!.displayRegion))
        }
    }

    /**
     * Dispatches the join step and returns true rather than leaving back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.JoinOwlet))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = RegionSelectFragment()
    }
}
