/*
 * Collects the Wi-Fi network name and password for camera setup and starts camera registration
 * with them. onStart wires the views, keeps the SSID and password fields in step with the view
 * model's flows in both directions, and asks for permissions. When permission is granted, it reads
 * the current network from WifiManager; otherwise it offers a dialog leading to the app's
 * settings. The collectors launched in onStart are tied to lifecycleScope, and onStop runs
 * cancelChildren on that scope.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import camera.featureflags.CameraRegistrationMode
import com.galbelia.galbelia.databinding.FragmentCameraSetupPickWifiBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import extensions.bindTextChanged
import app.account.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Analytics.AppLog
import app.ui.mainActivity
import app.ui.owletActivity
import app.ui.requestPermissions
import app.ui.showConfirmDialog
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel

class CameraSetupPickWifiFragment : OwletFragment(R.layout.fragment_camera_setup_pick_wifi) {

    companion object {

        @JvmStatic
        fun newInstance(flow: CameraRegistrationMode): CameraSetupPickWifiFragment {
            val result = CameraSetupPickWifiFragment()
            val args = Bundle()
            args.putSerializable("camera-is-registering", flow)
            result.arguments = args
            return result
        }
    }

    private val binding: FragmentCameraSetupPickWifiBinding by viewBinding(FragmentCameraSetupPickWifiBinding::bind)
    private val viewModel: CameraSetupViewModel2 by cameraSetupViewModel()

    /**
     * Returns quietly after logging if the fragment has no context or no WifiManager. If Wi-Fi is
     * on, the connection's SSID is passed to the view model exactly as WifiManager returns it. If
     * Wi-Fi is off, the not-connected dialog is shown instead.
     */
    private fun checkWifiState() {
        val activity = context
        if (activity == null) {
            logContextNull()
            return
        }
        val wifiManager: WifiManager? = activity.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null) {
            logWifiManagerNull()
            return
        }

        if (wifiManager.isWifiEnabled) {
            @Suppress("DEPRECATION")
            viewModel.setConnectedSsid(wifiManager.connectionInfo.ssid)
        } else {
            showNotConnectedDialog()
        }
    }

    private fun onNextClicked(binding: FragmentCameraSetupPickWifiBinding, it: View?) {
        // A missing or absent argument falls back to NEW_WIFI_NETWORK.
        val cameraIsRegister = (arguments?.getSerializable("camera-is-registering") as CameraRegistrationMode?) ?: CameraRegistrationMode.NEW_WIFI_NETWORK
        viewModel.startRegistration(cameraIsRegister, binding.checkBox.isChecked)
    }

    /**
     * The positive button opens this app's details page in system settings, and the negative
     * button does nothing.
     */
    private fun showLocationDisabledDialog() {
        val resources = context?.resources
        if (resources == null) {
            logContextNull()
            return
        }

        showConfirmDialog(
            resources.getString(R.string.location_disabled),
            resources.getString(R.string.location_ssid_autofill),
            R.string.location_yes,
            R.string.location_no,
            {
                // Context is read again when the button is pressed, because the fragment may have
                // lost its context while the dialog was open.
                val context = context
                if (context == null) {
                    logContextNull()
                    return@showConfirmDialog
                }

                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", context.packageName, null)
                    // NEW_TASK lets the settings screen start outside this activity's task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            },
            { }
        )
    }

    /**
     * The positive button leaves opening Wi-Fi settings to the view model, and the negative button
     * only dismisses the dialog.
     */
    private fun showNotConnectedDialog() {
        val resources = context?.resources
        if (resources == null) {
            logContextNull()
            return
        }

        showConfirmDialog(
            resources.getString(R.string.not_connected),
            resources.getString(R.string.go_to_wifi_settings_cam),
            R.string.wifi_settings,
            R.string.ok,
            {
                viewModel.openWifiSettings()
            },
            { }
        )

    }

    override fun onStart() {
        super.onStart()

        setFlagSecure(false)

        // The local copy is what all the listeners and collectors below capture.
        val binding = binding
        binding.backButton.setOnClickListener { onBackClicked(it) }

        val camera2 = viewModel.isCamera2()
        if(camera2){
            binding.titleText.text = getString(R.string.camera_2_setup_title)
            binding.descriptionText.text = getString(R.string.camera_2_different_wifi)
        }

        // The next button is enabled only while the flow reports a connection. Its label and icon
        // are tinted mint when connected and light otherwise.
        viewModel.wifiConnectedFlow().onEach { connected ->
            binding.nextButton.button.isEnabled = connected
            val tintResId = if (connected) {
                R.color.navigation_text_mint
            } else {
                R.color.primary_text_light
            }
            binding.nextButton.label.setTextColor(ContextCompat.getColor(requireContext(), tintResId))
            binding.nextButton.icon.setColorFilter(ContextCompat.getColor(requireContext(), tintResId))
        }.launchIn(lifecycleScope)

        binding.currentSSID.textLayout.hint= getString(R.string.ssid)
        binding.wifiPassword.textLayout.hint = getString(R.string.password)
        binding.currentSSID.bindTextChanged { newValue ->
            viewModel.onSsidChanged(newValue)
        }
        // This sets a placeholder label until the SSID flow first emits.
        binding.passwordLabel.text = getString(R.string.password_for_wifi, getString(R.string.your_wifi))
        binding.nextButton.button.setOnClickListener { onNextClicked(binding, it) }
        // A true result reads the Wi-Fi state, and false shows the location dialog.
        mainActivity().requestPermissions(64) {result ->
            if(result){
                checkWifiState()
            } else {
                showLocationDisabledDialog()
            }
        }

        // setup SSID
        viewModel.ssidFlow().onEach { value ->
            val valueNotNull = value ?: ""
            // Text is written only when it differs. Otherwise setText would fire bindTextChanged,
            // call onSsidChanged, and feed the flow back into the field in a loop.
            if(binding.currentSSID.text != valueNotNull){
                binding.currentSSID.setText(valueNotNull)
            }
            // A null or empty SSID labels the password as for "your wifi", while "Home" labels it
            // as for "Home".
            val ssidText = valueNotNull.let { ssid ->
                if (ssid.isEmpty()) {
                    getString(R.string.your_wifi)
                } else {
                    ssid
                }
            }
            binding.passwordLabel.text = getString(R.string.password_for_wifi, ssidText)
        }.launchIn(lifecycleScope)

        // setup password
        binding.wifiPassword.bindTextChanged { newValue ->
            viewModel.onPasswordChanged(newValue)
        }
        viewModel.passwordFlow().onEach { value ->
            if(binding.wifiPassword.text != value){
                binding.wifiPassword.setText(value ?: "")
            }
        }.launchIn(lifecycleScope)
    }

    override fun onStop() {
        // onStart launches new collectors on every start, so this runs before super.onStop to end
        // the previous start's collectors.
        lifecycleScope.cancelChildren()
        super.onStop()
    }

    private fun logContextNull() {
        AppLog.debug("CameraSetupPickWifiFragment - Context is null. Fragment is added = $isAdded")
    }

    private fun logWifiManagerNull() {
        AppLog.debug("CameraSetupPickWifiFragment - WifiManager is null. Fragment is added = $isAdded")
    }

    /**
     * The back button goes through the activity's back handling instead of calling the view model
     * directly.
     */
    private fun onBackClicked(view: View?) {
        owletActivity.onBackPressed()
    }

    /**
     * Returning true reports the back press as handled, and the view model decides where to go.
     */
    override fun onBackPressed(): Boolean {
        viewModel.handleBack()
        return true
    }
}
