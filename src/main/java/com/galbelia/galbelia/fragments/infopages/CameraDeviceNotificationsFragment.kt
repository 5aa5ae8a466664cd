/*
 * Shows an info page about camera device notifications, whose setting button opens the full-screen
 * camera notification settings. The camera is looked up in the store state when the button is
 * tapped, so the current monitoree selection is used. The back button closes the page through
 * hideInfo.
 */
package com.galbelia.galbelia.fragments.infopages

import android.view.View
import app.preferences.Store
import app.databinding.CameraDeviceNotificationsBinding
import app.flow.state.NavigationEvent
import app.redux.AppState2
import app.ui.getCameraServices
import app.ui.getDeviceForService
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class CameraDeviceNotificationsFragment : InfoFragment(R.layout.fragment_camera_device_notifications) {

  companion object {
    @JvmStatic fun newInstance() = CameraDeviceNotificationsFragment()
  }

  override fun onStart() {
    super.onStart()
    binding.header.back.setOnClickListener { onCloseClicked(it) }
    // The lookup runs inside the action, not in onStart, so a selection changed while the page is
    // open is still picked up.
    binding.settingButton.setAction {
      val store: Store<AppState2> = GalbeLiaApp.store
      val device = selectedCamera(store.state)
      // When no monitoree, camera or device is found, the navigation is still dispatched, with an
      // empty dsn.
      val dsn = device?.dsn ?: ""
      store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotifications(dsn)))
    }
  }

  /** The selected child's camera, as the camera control hub finds it. */
  private fun selectedCamera(state: AppState2) = state.appState.navigationState.selectedMonitoree?.let { monitoree ->
    state.core.firebaseDatabase.getCameraServices(monitoree.id)?.firstOrNull()?.let { state.core.getDeviceForService(it) }
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onCloseClicked(v: View) {
    hideInfo()
  }

  private val binding by viewBinding(CameraDeviceNotificationsBinding::bind)
}
