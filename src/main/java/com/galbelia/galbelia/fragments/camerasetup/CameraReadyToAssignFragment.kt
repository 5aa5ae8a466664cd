/*
 * Shows the camera-setup screen that offers to create a child profile. Next opens
 * ChildProfileIntro and back returns to the idle screen, both by dispatching to the global store.
 * The title changes when the setup view model reports a camera 2. Unlike its sibling screens, it
 * takes no DSN argument.
 */
package com.galbelia.galbelia.fragments.camerasetup

import databinding.CameraReadyToAssignBinding
import app.flow.state.NavigationEvent
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class CameraReadyToAssignFragment : OwletFragment(R.layout.fragment_camera_ready_to_assign) {
   private val binding by viewBinding(CameraReadyToAssignBinding::bind)

   private val cameraSetupState: CameraSetupViewModel2 by cameraSetupViewModel()

   override fun onStart() {
      super.onStart()
      if (cameraSetupState.isCamera2()) {
         binding.title.text = getString(R.string.camera_2_setup_title)
      }

      binding.backButton.setOnClickListener {
         onBackPressed()
      }

      binding.nextButton.setOnClickListener {
         GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro))
      }

      // Set in code on every start, so it replaces whatever label the included next-button layout
      // carries.
      binding.nextButtonBinding.nextTextView.setText(R.string.create_child_profile)
   }

   override fun onBackPressed(): Boolean {
      GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
      return true
   }

   companion object {
      @JvmStatic
      fun newInstance() = CameraReadyToAssignFragment()
   }
}
