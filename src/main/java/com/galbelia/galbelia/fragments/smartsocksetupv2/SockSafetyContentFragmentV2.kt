/*
 * This consent screen lets Done navigate only while the consent checkbox is checked, and tints the
 * text and arrow to match. Between onStart and onStop it listens to the store's
 * core.firebaseDatabase slice. From that it keeps one flag saying whether any monitoree exists,
 * and the flag picks where Done leads. The screen's back button defers to the hosting activity,
 * while onBackPressed exits the flow.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import androidx.core.content.ContextCompat
import app.audio.MonitoreeLookup
import app.audio.ReferenceStore
import app.databinding.FragmentSockSafetyContentV2Binding
import app.flow.state.NavigationEvent
import app.preferences.StateListener
import app.ui.owletActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlin.jvm.JvmStatic

open class SockSafetyContentFragmentV2 : OwletFragment(R.layout.fragment_sock_safety_content_v2),
  StateListener<ReferenceStore> {

  private val binding by viewBinding(FragmentSockSafetyContentV2Binding::bind)
  /**
   * Stays false until newState first runs, so Done pressed before then goes to ChildProfileIntro.
   */
  private var hasSafetyItems = false
  override fun onStart() {
    binding.apply {
      super.onStart()
      backButton.setOnClickListener { onBackClicked() }
      nextBar.textView.text = resources.getString(R.string.done)
      // The change listener fires only on later changes, so the button is synced once here with
      // the box's current state, which may already be checked.
      updateButtonState(safetyConsentCheckBox.isChecked)
      safetyConsentCheckBox.setOnCheckedChangeListener { _, isChecked ->
        onConsentChanged(isChecked)
      }
      nextBar.layout.setOnClickListener { onContinueClicked() }
    }
    // Paired with the unsubscribe in onStop, so state arrives only while the fragment is started.
    GalbeLiaApp.store.subscribe(this) { it.core.firebaseDatabase }
  }

  override fun onStop() {
    GalbeLiaApp.store.unsubscribe(this)
    super.onStop()
  }

  private fun onBackClicked() {
    // This uses the activity's back handling instead of dispatching ExitFlow directly.
    owletActivity.onBackPressed()
  }

  private fun onConsentChanged(isChecked: Boolean) {
    updateButtonState(isChecked)
  }

  private fun onContinueClicked() {
    navigateToNext()
  }

  private fun navigateToNext() {
    // For example, one monitoree sends the user to CameraSetupReset, and zero sends them to
    // ChildProfileIntro.
    if (hasSafetyItems) {
      GalbeLiaApp.store.dispatch(
        NavigationAction.ShowFullScreen(NavigationEvent.CameraSetupReset)
      )
    } else {
      GalbeLiaApp.store.dispatch(
        NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro)
      )
    }
  }

  private fun updateButtonState(enabled: Boolean) {
    binding.nextBar.let { bar ->
      bar.layout.isEnabled = enabled
      val color = ContextCompat.getColor(
        requireContext(),
        if (enabled) R.color.navigation_text_mint else R.color.primary_text_light
      )
      bar.textView.setTextColor(color)
      bar.arrow.setColorFilter(color)
    }
  }

  override fun onBackPressed(): Boolean {
    GalbeLiaApp.store.dispatch(
      NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow)
    )
    return true
  }

  override fun newState(state: ReferenceStore) {
    // Any non-empty list of monitorees sets the flag.
    hasSafetyItems = MonitoreeLookup.monitorees(state).size >= 1
  }

  companion object {
    @JvmStatic
    fun newInstance() = SockSafetyContentFragmentV2()
  }
}
