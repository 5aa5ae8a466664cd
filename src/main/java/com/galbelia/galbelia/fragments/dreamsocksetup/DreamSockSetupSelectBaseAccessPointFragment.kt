/*
 * Shows the device-scan step of sock setup. When the view is created it starts a scan in
 * SockSetupViewModel3, then renders each UiState it emits while the view is at least STARTED. A
 * state may carry a dialog, which is shown and then handed back through rebuildUiState. Its
 * content switches the screen between a progress indicator, a no-devices message and a device
 * list. Tapping a device, the skip button, up navigation and back all forward to the view model,
 * which holds the scan and setup state.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentDreamSockSetupSelectBaseAccessPointBinding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.adapter.DeviceSelectionAdapter
import app.ayla.state.SetupDevice
import app.ui.DialogUtils
import app.ui.joinWithIndent
import app.viewmodel.SockSetupViewModel3

class DreamSockSetupSelectBaseAccessPointFragment : OwletFragment(R.layout.fragment_dream_sock_setup_select_base_access_point) {

    private val binding by viewBinding(FragmentDreamSockSetupSelectBaseAccessPointBinding::bind)

    private val viewModel: SockSetupViewModel3 by viewModel()

    /**
     * Passed to the adapter, so a tapped device goes straight to connectToDevice, with no check
     * here on the current content.
     */
    private val onDeviceSelected: (SetupDevice) -> Unit = { d ->
        viewModel.connectToDevice(d)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it
            // returns, so renders only touch a live binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    renderState(it)
                }
            }
        }

        // Runs on every view creation, so recreating the view starts the scan again.
        viewModel.restartDeviceScan(Build.VERSION.SDK_INT)

        binding.devicesRecyclerView.layoutManager = LinearLayoutManager(binding.devicesRecyclerView.context)
        // The adapter is set here, before the STARTED collection first renders, so the cast in the
        // DevicesFound branch finds a DeviceSelectionAdapter.
        binding.devicesRecyclerView.adapter = DeviceSelectionAdapter(onDeviceSelected)
        // The skip button ends in openDeviceHelp, while up navigation goes through onBackPressed
        // and so reaches abortSetup.
        binding.skipButton.setOnClickListener { onRetryClicked(it) }

        binding.upNavigation.setOnClickListener { onSkipClicked(it)   }

        // initially hide skip button
        binding.skipButton.visibility = View.GONE
    }

    private fun onSkipClicked(view : View) {
        onBackPressed()
    }

    private fun onRetryClicked(view : View) {
        viewModel.openDeviceHelp()
    }

    private fun renderState(uiState: SockSetupViewModel3.UiState) {
        // A dialog's negative button is optional, and only the positive action, when present, is
        // passed back to onDialogAction.
        uiState.dialogToShow?.let { d ->
            context?.let {
                DialogUtils.showDialog(
                    it,
                    getString(d.titleResId),
                    getString(d.textResId),
                    getString(d.positiveButtonResId),
                    d.negativeButtonResId?.let { b -> getString(b) },
                    onAccept = {
                        d.positiveAction?.let(viewModel::onDialogAction)
                    }
                )
            }
            // Called whether or not a context was available, so every pending dialog is returned
            // to the view model after this render.
            viewModel.rebuildUiState()
        }

        // Each branch sets all five views, so the screen does not depend on which content was
        // shown before.
        when (val content = uiState.content) {
            is SockSetupViewModel3.SetupContent.BlankContent -> {
                binding.progress.visibility = View.VISIBLE
                binding.skipButton.visibility = View.GONE
                binding.noDevicesFoundText.visibility = View.GONE
                binding.noDevicesFoundTitle.visibility = View.GONE
                binding.devicesRecyclerView.visibility = View.GONE
            }
            is SockSetupViewModel3.SetupContent.NoDevicesFound -> {
                binding.noDevicesFoundText.visibility = View.VISIBLE
                binding.noDevicesFoundTitle.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.devicesRecyclerView.visibility = View.GONE
                // canSkip chooses both the three-paragraph text and whether the skip button shows;
                // without it the second paragraph is dropped.
                if (content.canSkip) {
                    binding.noDevicesFoundText.text = noDevicesTextFull
                    binding.skipButton.visibility = View.VISIBLE
                } else {
                    binding.noDevicesFoundText.text = noDevicesTextShort
                    binding.skipButton.visibility = View.GONE
                }
            }
            is SockSetupViewModel3.SetupContent.DevicesFound -> {
                binding.devicesRecyclerView.visibility = View.VISIBLE
                binding.skipButton.visibility = View.GONE
                binding.noDevicesFoundText.visibility = View.GONE
                binding.noDevicesFoundTitle.visibility = View.GONE
                binding.progress.visibility = View.GONE
                (binding.devicesRecyclerView.adapter as DeviceSelectionAdapter).setDevices(content.devices)
            }
        }
    }


    override fun onBackPressed(): Boolean {
        // The Boolean from abortSetup is returned as the handled flag for the back press.
        return viewModel.abortSetup()
    }

    /**
     * Built on first use, which comes from renderState while the fragment is attached, so
     * getString has a context; the resolved strings are then joined by joinWithIndent.
     */
    private val noDevicesTextFull by lazy {
        listOf(
            R.string.sock_dream_setup_no_nearby_devices_text_1,
            R.string.sock_dream_setup_no_nearby_devices_text_2,
            R.string.sock_dream_setup_no_nearby_devices_text_3
        ).map { getString(it) }.joinWithIndent()
    }

    private val noDevicesTextShort by lazy {
        listOf(
            R.string.sock_dream_setup_no_nearby_devices_text_1,
            R.string.sock_dream_setup_no_nearby_devices_text_3
        ).map { getString(it) }.joinWithIndent()
    }

    companion object {
        fun newInstance() = DreamSockSetupSelectBaseAccessPointFragment()
    }
}
