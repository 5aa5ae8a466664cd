/*
 * Shows the last login-flow screen, whose button leads to the home screen. Each start labels the
 * button and dispatches an auth-state check. A click starts MainActivity and finishes the host
 * activity, but only when that host is a LoginActivity, then dispatches actions to exit the flow
 * and select the home tab. Back dispatches a return to the join step and returns false.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import com.galbelia.galbelia.LoginActivity
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.sleep.R
import app.databinding.WelcomeBinding2
import app.flow.state.LoginStep
import app.flow.state.NavigationEvent

class WelcomeToTheFamilyFragment : OwletFragment(R.layout.welcome_2) {
    private val binding by viewBinding(WelcomeBinding2::bind)

    override fun onStart() {
        super.onStart()

        binding.run {
            nextTextView.text = getString(R.string.to_home)
            home.setOnClickListener(::onHomeClicked)
        }

        // Dispatched on every start, not only the first time the screen appears.
        GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)
    }

    private fun navigateToHome() {
        (activity as? LoginActivity)?.run {
            startActivity(MainActivity.createIntent(this@run))

            finish()
        }

        // These dispatches run even when the host activity is not a LoginActivity.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
    }

    private fun onHomeClicked(view: View) {
        navigateToHome()
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.JoinOwlet))
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance() = WelcomeToTheFamilyFragment()
    }
}
