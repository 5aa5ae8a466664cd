/*
 * Shown after Wi-Fi setup is skipped, this screen keeps no state of its own and only turns clicks
 * into navigation actions on the shared store. The up button and system back both dispatch a new
 * IdleState, while the next bar moves on to the sleep safety review.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import app.databinding.FragmentSkipWifiSetupV2Binding
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlin.jvm.JvmStatic

open class SkipWifiSetupV2Fragment : OwletFragment(R.layout.fragment_skip_wifi_setup_v2) {

  private val binding by viewBinding(FragmentSkipWifiSetupV2Binding::bind)
  override fun onStart() {
    binding.apply {
      super.onStart()
      upNavigation.setOnClickListener { onContinueClicked() }
      nextBar.layout.setOnClickListener { onSecondaryClicked() }
    }
  }

  /**
   * The up button goes through onBackPressed so both routes lead to the same idle navigation.
   */
  private fun onContinueClicked() {
    onBackPressed()
  }

  private fun onSecondaryClicked() {
    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SleepSafetyReview))
  }

  /**
   * A new IdleState is built on each call.
   */
  override fun onBackPressed(): Boolean {
    GalbeLiaApp.store.dispatch(
      NavigationAction.ShowFullScreen(NavigationEvent.IdleState())
    )
    return true
  }

  companion object {
    @JvmStatic
    fun newInstance() = SkipWifiSetupV2Fragment()
  }
}
