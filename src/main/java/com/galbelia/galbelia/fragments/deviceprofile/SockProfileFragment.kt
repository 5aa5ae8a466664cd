/*
 * Shows the profile screen for one sock device. It draws the view model's UI state into the bound
 * views, sends clicks to view-model actions, and hosts a child selection list. onViewCreated reads
 * the device and service keys that newInstance stored, hands them to the view model, builds the
 * adapter and collects state while the view is STARTED. renderState raises a flag while it writes
 * views, and the switch listener set in onStart checks it. This keeps state-driven switch changes
 * from being sent back to the view model as user toggles.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.DeviceSettingsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import app.analytics2.DreamSockAnalytics
import com.galbelia.galbelia.utils.viewBinding
import app.viewmodel.SockSetupViewModel
import app.viewmodel.SockSetupViewModel.FirmwareVersion
import app.viewmodel.SockSetupViewModel.PendingAction
import app.viewmodel.SockSetupViewModel.UiState
import app.viewmodel.SockSetupViewModel.WellnessAlertState
import com.galbelia.sleep.R
import app.adapter.ChildSelectAdapter
import app.audio.DeviceInfo.SockDeviceInfo
import app.ui.showConfirmDialog
import app.ui.DialogUtils
import app.util.exhaustive
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.instance

class SockProfileFragment : OwletFragment(R.layout.fragment_device_sock_profile), ChildSelectAdapter.ChildSelectListener {

    private val viewModel: SockSetupViewModel by viewModel()
    private val binding: DeviceSettingsBinding by viewBinding(DeviceSettingsBinding::bind)
    private val dreamSockTutorialLogger by instance<DreamSockAnalytics>()
    private lateinit var adapter: ChildSelectAdapter
    /**
     * True only while renderState handles a UiUpdates state. The wellness switch listener reads it
     * to tell user taps apart from the isChecked write made during rendering.
     */
    private var isUpdatingState: Boolean = false

    private fun renderState(state: UiState) = when (state) {
        is UiState.UiUpdates -> {
            // Raised before any view changes, so writing wellnessAlertSwitch.isChecked below does
            // not call viewModel.onSockToggle. It is lowered again once both firmware sections are
            // drawn.
            isUpdatingState = true
            // Used only to show or hide the learning button at the end of this block.
            val requiredLevelEnabled = state.wellnessAlerts == WellnessAlertState.Enabled
            binding.pageTitle.text = getString(state.pageTitle, state.monitoreeName)
            binding.sockDsn.text = state.currentDsn
            binding.notificationSensitivityView.sockDsn = state.currentDsn
            binding.notificationSensitivityView.visibility = if (state.isNotificationSensitivityEnabled) VISIBLE else GONE
            binding.smartSockWithBase.setImageResource(state.deviceDrawable)
            binding.wellnessAlertSwitch.isChecked = state.wellnessAlerts == WellnessAlertState.Enabled
            // The alert state maps to visibility as follows. Busy hides the switch and shows
            // wellnessAlertBusy. Invisible hides the whole wellnessAlarmLayout. For example, Busy
            // gives switch GONE, busy indicator VISIBLE and layout VISIBLE.
            binding.wellnessAlertSwitch.visibility = if (state.wellnessAlerts != WellnessAlertState.Busy) VISIBLE else GONE
            // Passes true exactly when wellness alerts are Enabled.
            adapter.updateNotificationsDisabled(state.wellnessAlerts == WellnessAlertState.Enabled)
            binding.wellnessAlertBusy.visibility = if (state.wellnessAlerts == WellnessAlertState.Busy) VISIBLE else GONE
            binding.wellnessAlarmStateTv.text = getString(state.wellnessAlertStateStringResource)
            binding.wellnessAlarmLayout.visibility = if (state.wellnessAlerts != WellnessAlertState.Invisible) VISIBLE else GONE
            binding.healthNotificationsRequiredLearningButton.visibility = if (requiredLevelEnabled) VISIBLE else GONE

            // Each action that shows something is followed by viewModel.clearAction(). None does
            // nothing.
            when (val action = state.action) {
                is PendingAction.None -> Unit
                is PendingAction.Cleared -> {
                    Toast.makeText(requireContext(), getString(R.string.cmd_was_not_sent), Toast.LENGTH_SHORT).show()
                    viewModel.clearAction()
                }
                is PendingAction.ShowWellnessAlertConfirmDisable -> {
                    showWellnessAlertOffDialog(action.childName)
                    viewModel.clearAction()
                }
            }.exhaustive

            // Hidden hides both the title and the text. Visible shows both, and an empty version
            // string is shown as the dash string.
            when (val baseStationFirmwareVersion = state.baseStationFirmwareVersion) {
                is FirmwareVersion.Hidden -> {
                    binding.baseFirmwareVersionTitle.visibility = GONE
                    binding.baseFirmwareVersionText.visibility = GONE
                }
                is FirmwareVersion.Visible -> {
                    binding.baseFirmwareVersionTitle.visibility = VISIBLE
                    binding.baseFirmwareVersionText.visibility = VISIBLE
                    binding.baseFirmwareVersionText.text = baseStationFirmwareVersion.version.ifEmpty { getString(R.string.dash) }
                }
            }

            // Same rules as the base station firmware, applied to the sensor views.
            when (val sensorFirmwareVersion = state.sensorFirmwareVersion) {
                is FirmwareVersion.Hidden -> {
                    binding.sensorFirmwareVersionTitle.visibility = GONE
                    binding.sensorFirmwareVersionText.visibility = GONE
                }
                is FirmwareVersion.Visible -> {
                    binding.sensorFirmwareVersionTitle.visibility = VISIBLE
                    binding.sensorFirmwareVersionText.visibility = VISIBLE
                    binding.sensorFirmwareVersionText.text = sensorFirmwareVersion.version.ifEmpty { getString(R.string.dash) }
                }
            }
            isUpdatingState = false
        }
        is UiState.Idle -> Unit
    }.exhaustive

    private fun showWellnessAlertOffDialog(childName: String) {
        // The confirmation text is formatted with childName.
        val message = String.format(resources.getString(R.string.turning_off_wellness_alert_confirmation), childName)
        // The callback passed after the two button ids calls viewModel.retryConnection.
        showConfirmDialog(message, "", R.string.wellness_alert_back_dialog_ok, R.string.cancel, {
            viewModel.retryConnection()
        })
    }

    private fun showRemoveDialog() {
        val message = getString(R.string.are_you_sure_remove_device)
        val positiveButtonText = getString(R.string.ok)
        val negativeButtonText = getString(R.string.cancel)

        // No dialog is shown when the fragment has no context. The callback passed after the
        // button texts calls viewModel.removeDevice.
        context?.let { context ->
            DialogUtils.showDialog(
                context,
                "",
                message,
                positiveButtonText,
                negativeButtonText,
                {
                    viewModel.removeDevice()
                },
            )
        }
    }

    /**
     * Listeners are set again on every start. Each setter replaces the previous listener, so
     * repeated starts do not stack handlers.
     */
    override fun onStart() {
        super.onStart()
        // The list, detached from its adapter at each stop, gets it back here.
        if (binding.childSelectionList.adapter == null) binding.childSelectionList.adapter = adapter
        binding.upNavigation.setOnClickListener {
            viewModel.openSupport()
        }
        binding.sockWifiLayout.setOnClickListener {
            viewModel.beginSetup()
        }
        binding.removeDeviceButton.layout.setOnClickListener {
            showRemoveDialog()
        }
        binding.notificationSensitivityView.headerInfo.setOnClickListener {
            viewModel.openIntro()
        }
        binding.wellnessAlertSwitch.setOnCheckedChangeListener { _, _ ->
            // Ignore switch changes made while the state is being rendered
            if (!isUpdatingState) viewModel.onSockToggle()
        }
    }

    override fun onStop() {
        // The list is detached from its adapter on every stop, before the superclass call, and
        // onStart attaches it again.
        binding.childSelectionList.adapter = null
        super.onStop()
    }

    /**
     * renderState touches adapter, which is assigned below. Collection only begins once the view
     * reaches STARTED, which comes after this method returns, so adapter is set by then.
     * repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
     * the next start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::renderState)
            }
        }

        // Both keys are required; a missing argument throws IllegalArgumentException. Arguments
        // come from newInstance under the same names.
        val deviceKey = arguments?.getString(ARG_DEVICE_KEY) ?: throw IllegalArgumentException("missing device key")
        val serviceKey = arguments?.getString(ARG_SERVICE_KEY) ?: throw IllegalArgumentException("missing service key")
        // The view model receives the keys before the adapter is built, and before any state is
        // rendered.
        viewModel.setKeys(deviceKey, serviceKey)
        // deviceType is null when the device is absent from the store or its info is not a
        // SockDeviceInfo.
        adapter = ChildSelectAdapter(
            serviceKey = serviceKey,
            deviceType = sockDeviceInfo(deviceKey),
            dreamSockTutorialLogger = dreamSockTutorialLogger,
            listener = this@SockProfileFragment
        )
        // onStart relies on this adapter being set here, because it reattaches the same instance
        // after a stop.
        binding.childSelectionList.layoutManager = LinearLayoutManager(context)
        binding.childSelectionList.adapter = adapter
        binding.healthNotificationsRequiredLearningButton.setOnClickListener {
            viewModel.openDeviceInfo()
        }
    }

    private fun sockDeviceInfo(deviceKey: String): SockDeviceInfo? {
        // The shown device; one whose info is not SockDeviceInfo yields null instead.
        return GalbeLiaApp.store.state.core.firebaseDatabase.devices[deviceKey]?.info as? SockDeviceInfo
    }

    /**
     * Nothing happens when a child is linked from the list.
     */
    override fun onChildLinked() {
        // no-op
    }

    /**
     * Forwarded from the list's add request to the view model.
     */
    override fun onAddRequested() {
        viewModel.openSetupHelp()
    }

    companion object {
        private const val ARG_DEVICE_KEY = "device-key"
        private const val ARG_SERVICE_KEY = "service-key"

        @JvmStatic
        fun newInstance(deviceKey: String, serviceKey: String) = SockProfileFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_DEVICE_KEY, deviceKey)
                putString(ARG_SERVICE_KEY, serviceKey)
            }
        }
    }
}
