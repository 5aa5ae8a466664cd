/*
 * Shown once registration succeeds, this screen makes sure the app state records when a smart sock
 * was added, then wires its two buttons. All navigation goes through actions dispatched to the
 * shared GalbeLiaApp.store rather than direct fragment changes. The up button and back presses
 * both end in onBackPressed, which leaves the flow, while the next bar starts the wellness
 * screens.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import app.databinding.FragmentRegistrationWasSuccessfulV2Binding
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import java.util.Date
import kotlin.jvm.JvmStatic

class RegistrationWasSuccessfulV2Fragment : OwletFragment(R.layout.fragment_registration_was_successful_v2) {

  private val binding by viewBinding(FragmentRegistrationWasSuccessfulV2Binding::bind)
  override fun onStart() {
    binding.apply {
      super.onStart()
      // This runs on every start, but the check inside keeps the first recorded date instead of
      // replacing it when the user comes back.
      addSmartSockIfMissing()
      upNavigation.setOnClickListener { onContinueClicked() }
      nextBar.layout.setOnClickListener { onSecondaryClicked() }
    }
  }

  /**
   * The current time is stored only when the date is unset, so a date already recorded is never
   * overwritten.
   */
  private fun addSmartSockIfMissing() {
    // A time of -1 or earlier means no smart sock has been recorded yet
    if (GalbeLiaApp.store.state.core.appState.didAddSmartSockDate.time <= -1) {
      GalbeLiaApp.store.dispatch(SharedPreferencesAction.AddSmartSock(Date()))
    }
  }

  private fun onContinueClicked() {
    onBackPressed()
  }

  private fun onSecondaryClicked() {
    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.WellnessStart))
  }

  /**
   * The up button and system back share this path, so both exit the flow.
   */
  override fun onBackPressed(): Boolean {
    GalbeLiaApp.store.dispatch(
      NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow)
    )
    return true
  }

  companion object {
    @JvmStatic
    fun newInstance() = RegistrationWasSuccessfulV2Fragment()
  }
}
