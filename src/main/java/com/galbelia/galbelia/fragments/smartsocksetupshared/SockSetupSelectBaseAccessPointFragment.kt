/*
 * Shows a list of nearby setup devices and starts a connection to whichever one the user taps. The
 * view model comes from the fragment's Kodein container, and its scan is restarted each time the
 * view is created. Rendering is driven by the view model's uiState flow: each emission may show a
 * dialog, then switches the screen between a loading spinner, a "no devices" message and the
 * device list. Back presses and the continue button both end in the view model's abortSetup.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import app.adapter.DeviceSelectionAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.FragmentSelectBaseAccessPointBinding
import app.ayla.state.SetupDevice
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.ui.DialogUtils
import app.viewmodel.SockSetupViewModel3

class SockSetupSelectBaseAccessPointFragment : OwletFragment(R.layout.fragment_select_base_access_point) {

    private val binding by viewBinding(FragmentSelectBaseAccessPointBinding::bind)
    /**
     * The view model is scoped to this fragment's own viewModelStore, so it lives as long as the
     * fragment, not its activity.
     */
    private val viewModel: SockSetupViewModel3 by createViewModelLazy(
        SockSetupViewModel3::class,
        { this.viewModelStore },
        factoryProducer = {
            // Resolves the view model through the fragment's Kodein container
            val fragment: Fragment = this
            val tag: Any? = null
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast throws ClassCastException unless this fragment implements DIAware.
                    val directDI = (fragment as DIAware).direct.directDI
                    @Suppress("UNCHECKED_CAST")
                    val token = typeToken((object : TypeReference<SockSetupViewModel3>() {}).superType)
                        as JVMTypeToken<SockSetupViewModel3>
                    @Suppress("UNCHECKED_CAST")
                    return directDI.Provider(
                        GenericJVMTypeTokenDelegate(token, SockSetupViewModel3::class.java),
                        tag
                    ).invoke() as T
                }
            }
        }
    )

    /**
     * Handed to the adapter; each tapped row becomes one connectToDevice call.
     */
    private val onDeviceSelected: (SetupDevice) -> Unit = { device: SetupDevice ->
        viewModel.connectToDevice(device)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // begins again on restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { renderState(it) }
            }
        }

        // Every view creation, including after returning from the back stack, starts a fresh scan,
        // passing the device's API level.
        viewModel.restartDeviceScan(Build.VERSION.SDK_INT)

        with(binding.ssids) {
            layoutManager = LinearLayoutManager(context)
            // renderState later casts this adapter back to DeviceSelectionAdapter, so replacing it
            // here breaks the device list.
            adapter = DeviceSelectionAdapter(onDeviceSelected)
        }

        binding.skipWifiSetup.setOnClickListener { viewModel.openDeviceHelp() }
        binding.continueButton.setOnClickListener { onBackPressed() }

        // It stays hidden until a NoDevicesFound state with canSkip true makes it visible.
        binding.skipWifiSetup.visibility = View.GONE
    }

    private fun renderState(uiState: SockSetupViewModel3.UiState) {
        uiState.dialogToShow?.let {
            context?.let { ctx ->
                DialogUtils.showDialog(
                    ctx,
                    getString(it.titleResId),
                    getString(it.textResId),
                    getString(it.positiveButtonResId),
                    it.negativeButtonResId?.let { id -> getString(id) },
                    { it.positiveAction?.let { action -> viewModel.onDialogAction(action) } })
            }
            // Runs even when context is null, in which case the dialog is never shown.
            viewModel.rebuildUiState()
        }

        when (uiState.content) {
            is SockSetupViewModel3.SetupContent.BlankContent -> {
                binding.progress.visibility = View.VISIBLE
                binding.skipWifiSetup.visibility = View.GONE
                binding.noNearbyDevices.visibility = View.GONE
                binding.ssids.visibility = View.GONE
            }
            is SockSetupViewModel3.SetupContent.NoDevicesFound -> {
                binding.noNearbyDevices.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.ssids.visibility = View.GONE

                binding.skipWifiSetup.visibility = uiState.content.canSkip.let { canSkip ->
                    if (canSkip) View.VISIBLE else View.GONE
                }
                // When canSkip is false, the message keeps whatever text it already has.
                if (uiState.content.canSkip) {
                    binding.noNearbyDevices.text =
                        getString(R.string.no_nearby_owlet_devices)
                }
            }
            is SockSetupViewModel3.SetupContent.DevicesFound -> {
                binding.ssids.visibility = View.VISIBLE
                binding.skipWifiSetup.visibility = View.GONE
                binding.noNearbyDevices.visibility = View.GONE
                binding.progress.visibility = View.GONE
                (binding.ssids.adapter as DeviceSelectionAdapter).setDevices(uiState.content.devices)
            }
        }
    }

    /**
     * Returns abortSetup's result, so the view model decides whether the back press counts as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.abortSetup()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupSelectBaseAccessPointFragment()
    }
}
