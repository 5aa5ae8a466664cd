/*
 * This charging step mirrors the skipped Wi-Fi screen: it holds no state and turns clicks into
 * navigation actions on the shared store. The up button and system back both return to a new
 * IdleState, and the next bar goes on to the sleep safety review.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import app.databinding.FragmentSockSetupChargingV2Binding
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlin.jvm.JvmStatic

class SockSetupChargingV2Fragment :
  OwletFragment(R.layout.fragment_sock_setup_charging_v2) {

  private val binding by viewBinding(FragmentSockSetupChargingV2Binding::bind)
  override fun onStart() {
    binding.apply {
      super.onStart()
      upNavigation.setOnClickListener { onContinueClicked() }
      nextBar.layout.setOnClickListener { onSecondaryClicked() }
    }
  }

  /**
   * The up button goes through onBackPressed, so it and system back lead to the same idle
   * navigation.
   */
  private fun onContinueClicked() {
    onBackPressed()
  }

  /**
   * Finishing the charging step goes on to the sleep safety review, as a skipped Wi-Fi setup does.
   */
  private fun onSecondaryClicked() {
    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SleepSafetyReview))
  }

  /**
   * Dispatches a new IdleState on each call.
   */
  override fun onBackPressed(): Boolean {
    GalbeLiaApp.store.dispatch(
      NavigationAction.ShowFullScreen(NavigationEvent.IdleState())
    )
    return true
  }

  companion object {
    @JvmStatic
    fun newInstance() = SockSetupChargingV2Fragment()
  }
}
