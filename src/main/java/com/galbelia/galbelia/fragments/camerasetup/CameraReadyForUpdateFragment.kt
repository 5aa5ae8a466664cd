/*
 * Shows the camera-setup screen that says the camera is ready to check for updates. On each start
 * it calls setFlagSecure(true) and copies the DSN from the arguments into a field. When warnings
 * are enabled it swaps the title. Next dispatches CameraSetupCheckUpdates with that DSN and false.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import databinding.CameraReadyForUpdatesBinding
import app.flow.state.NavigationEvent
import app.ui.owletActivity
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class CameraReadyForUpdateFragment : OwletFragment(R.layout.fragment_camera_ready_for_updates) {
   private val binding: CameraReadyForUpdatesBinding by viewBinding(CameraReadyForUpdatesBinding::bind)
   /**
    * Filled again from the arguments on every onStart; stays empty if the argument is missing.
    */
   private var dsn: String = ""
   private val cameraSetupState: CameraSetupViewModel2 by cameraSetupViewModel()

   override fun onStart() {
      super.onStart()
      setFlagSecure(true)
      arguments?.let {
         dsn = it.getString("camera-setup-dsn") ?: ""
      }

      if (cameraSetupState.isWarningEnabled()) {
         binding.title.text = getString(R.string.camera_2_setup_title)
      }

      binding.backButton.setOnClickListener {
         // Back goes through the activity's handler, while the sibling setup screens dispatch
         // IdleState directly.
         this@CameraReadyForUpdateFragment.owletActivity.onBackPressed()
      }

      binding.nextButton.setOnClickListener {
         // Reads the field when clicked, so it uses the DSN copied in the most recent onStart.
         GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraSetupCheckUpdates(dsn, false)))
      }
   }

   companion object {
      @JvmStatic
      fun newInstance(dsn: String): CameraReadyForUpdateFragment {
         val fragment = CameraReadyForUpdateFragment()
         val bundle = Bundle()
         bundle.putString("camera-setup-dsn", dsn)
         fragment.arguments = bundle
         return fragment
      }
   }
}
