/*
 * Shows a device picker whose rows are shown or hidden by a state flow from
 * DreamSockTutorialViewModel4, and whose taps start different setup flows on that view model. The
 * view model comes from a nested factory that pulls it from the fragment's Kodein container.
 * newInstance stores an EntryPoint string in the arguments, and findEntryPoint later matches it
 * back to an enum value for one setup row.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.WhichDeviceDoYouHaveBinding
import app.analytics2.EntryPoint
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.viewmodel.DreamSockTutorialViewModel4

class WhichDeviceDoYouHaveFragment : OwletFragment(R.layout.fragment_which_device_do_you_have) {
  private val binding by viewBinding(WhichDeviceDoYouHaveBinding::bind)

  private val viewModel: DreamSockTutorialViewModel4 by viewModels {
    ViewModelFactory(this, null)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the sock Wi-Fi setup is reset each time the screen becomes visible
    // again, before any new tap can reach the view model.
    viewModel.resetSockWifiSetup()
    setFlagSecure(false)
    binding.toolbar.backButton.setOnClickListener { onBackPressed() }
    binding.smartSockSelectionLayout.setOnClickListener { viewModel.startSetupThree() }
    binding.setupOneLayout.setOnClickListener { viewModel.startSetupOne() }
    binding.sockV3Layout.setOnClickListener { viewModel.startSetupFour() }
    // The entry point is looked up at tap time and may be null when the arguments hold no matching
    // string.
    binding.sockVDreamLayout.setOnClickListener { viewModel.startSetupFromEntry(findEntryPoint()) }
    binding.camera2SelectionLayout.setOnClickListener { viewModel.startSetupTwo() }
    binding.learnMoreBtn.setOnClickListener { viewModel.openHelpScreen() }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    lifecycleScope.launch {
      // Collection stops when the view drops below STARTED and restarts on return, so renderState
      // only touches the binding while the view exists.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.getUiState().collect {
          renderState(it)
        }
      }
    }
  }

  /**
   * The toolbar back button and the system back action both go through openDreamTutorial, and its
   * Boolean is returned as the handled result.
   */
  override fun onBackPressed(): Boolean = viewModel.openDreamTutorial()

  private fun renderState(state: DreamSockTutorialViewModel4.UiState) {
    binding.sockV3Layout.visibility = if (state.sockV3Enabled) View.VISIBLE else View.GONE
    binding.sockVDreamLayout.visibility = if (state.sockVDreamEnabled) View.VISIBLE else View.GONE
    binding.smartSockSelectionLayout.visibility = if (state.sockV2Enabled) View.VISIBLE else View.GONE
    binding.camera2SelectionLayout.visibility = if (state.cameraV2Enabled) View.VISIBLE else View.GONE

    // The learn-more button follows cameraV2Enabled and has no flag of its own.
    binding.learnMoreBtn.visibility = if (state.cameraV2Enabled) View.VISIBLE else View.GONE

    // There is no else branch, so a later state with the flag false does not restore the earlier
    // title color.
    if (state.dreamTutorialExperienceEnabled) {
      binding.titleText.setTextColor(resources.getColor(R.color.primary_text, null))
    }
  }

  private fun findEntryPoint(): EntryPoint? {
    // A missing bundle or key is compared as an empty string. The first EntryPoint whose
    // entryPoint equals the stored string is returned, and null if none does.
    return EntryPoint.values().firstOrNull { entryPoint ->
      entryPoint.entryPoint == (arguments?.getString(KEY_ENTRY_POINT) ?: "")
    }
  }

  // Resolves the view model through the fragment's Kodein container, using arg as the binding tag.
  class ViewModelFactory(private val fragment: Fragment, private val arg: Any?) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and the result is always a DreamSockTutorialViewModel4 cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Throws ClassCastException if the fragment does not implement DIAware.
      val directDI = (fragment as DIAware).direct.directDI
      @Suppress("UNCHECKED_CAST")
      val token = typeToken(object : TypeReference<DreamSockTutorialViewModel4>() {}.superType)
          as JVMTypeToken<DreamSockTutorialViewModel4>
      // A new provider is built and invoked on each create call.
      @Suppress("UNCHECKED_CAST")
      return directDI.Provider(
        GenericJVMTypeTokenDelegate(token, DreamSockTutorialViewModel4::class.java),
        arg
      ).invoke() as T
    }
  }

  companion object {
    private const val KEY_ENTRY_POINT = "entry_point"

    @JvmStatic
    fun newInstance(entryPoint: EntryPoint): WhichDeviceDoYouHaveFragment {
      val fragment = WhichDeviceDoYouHaveFragment()
      val args = Bundle().apply {
        // Stores the enum's string form, which findEntryPoint reads back under the same key.
        putString(KEY_ENTRY_POINT, entryPoint.entryPoint)
      }
      fragment.arguments = args
      return fragment
    }
  }
}
