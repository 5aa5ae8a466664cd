/*
 * Shows the camera-setup step where the user links a child profile to a camera. On each start it
 * finds the camera's Firebase service, first through the device selected in the store and
 * otherwise by the DSN passed in the arguments. It then builds a child list for that service. The
 * Next button stays dimmed and disabled when the service has no service user key. The adapter's
 * onChildLinked callback enables it again. All navigation is done by dispatching actions to the
 * global app store.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ChildSelectAdapter
import app.analytics2.DreamSockAnalytics
import databinding.AssignChildToCameraBinding
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.ui.findServiceByDsn
import app.ui.findServiceForDevice
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.serviceUserKey
import com.galbelia.sleep.R
import org.kodein.di.instance

class AssignChildToCameraFragment : OwletFragment(R.layout.fragment_assign_child_to_camera), ChildSelectAdapter.ChildSelectListener {
   private val binding: AssignChildToCameraBinding by viewBinding(AssignChildToCameraBinding::bind)

   private val cameraSetupState: CameraSetupViewModel2 by cameraSetupViewModel()

   private var service: Reference.Service? = null

   private val dreamSockTutorialLogger: DreamSockAnalytics by instance()

   /**
    * Read lazily from the key written by newInstance; falls back to an empty string when the
    * fragment has no arguments.
    */
   private val dsn by lazy { arguments?.getString("camera-setup-dsn") ?: "" }

   override fun onStart() {
      super.onStart()

      // Without a selected service id, the camera is looked up by its DSN
      val database = GalbeLiaApp.store.state.core.firebaseDatabase
      // Null when no device is selected in the store or no service matches that device.
      val id = GalbeLiaApp.store.state.appState.monitoreeInfoState.device?.let { database.findServiceForDevice(it)?.id }
      service = when {
         // isNullOrEmpty treats a null id and an empty id the same, so both take the DSN lookup.
         id.isNullOrEmpty() -> database.findServiceByDsn(dsn)
         else -> database.services[id]
      }

      if (cameraSetupState.isCamera2()) {
         binding.title.text = getString(R.string.camera_2_warnings_title)
      }

      binding.backButton.setOnClickListener {
         onBackPressed()
      }

      binding.nextButton.apply {

         // Null whenever service is null, so a camera that could not be resolved also leaves Next
         // disabled.
         val serviceUserKey = service?.let { service?.serviceUserKey }
         if (serviceUserKey.isNullOrEmpty()) {
            layout.isEnabled = false
            layout.alpha = 0.5f
         }
         // Android does not deliver clicks to a disabled view, so this runs only after the key
         // existed or onChildLinked enabled the button; the selected device is cleared before
         // leaving.
         layout.setOnClickListener {
            GalbeLiaApp.store.dispatch(MonitoreeInfoAction.SetDevice(null))
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ClipsLoaded))
         }
      }

      binding.recyclerView.apply {
         // Without a service, the list gets neither layout manager nor adapter and shows nothing.
         service?.let {
            layoutManager = LinearLayoutManager(context)

            // This fragment is passed as the listener, so the adapter reports a linked child
            // through onChildLinked and a request to add one through onAddRequested.
            adapter = ChildSelectAdapter(it.id, cameraModel, dreamSockTutorialLogger, this@AssignChildToCameraFragment)
         }
      }
   }

   /**
    * Re-read from the store on every access; null when the device info is not a BaseDeviceType.
    */
   private val cameraModel: DeviceInfo.BaseDeviceType?
      get() = GalbeLiaApp.store.state.appState.monitoreeInfoState.device?.info as? DeviceInfo.BaseDeviceType

   override fun onChildLinked() {
      binding.nextButton.apply {
         layout.isEnabled = true
         layout.alpha = 1f
      }
   }

   override fun onStop() {
      // onStart creates a fresh adapter each time, so the old one is dropped here.
      binding.recyclerView.adapter = null
      super.onStop()
   }

   override fun onAddRequested() {
      GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro))
   }

   /**
    * Always returns true after sending the user to the idle screen.
    */
   override fun onBackPressed(): Boolean {
      GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
      return true
   }

   companion object {
      @JvmStatic
      fun newInstance(dsn: String): AssignChildToCameraFragment {
         val fragment = AssignChildToCameraFragment()
         val bundle = Bundle()
         bundle.putString("camera-setup-dsn", dsn)
         fragment.arguments = bundle
         return fragment
      }
   }
}
