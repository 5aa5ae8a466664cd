package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.databinding.SockConversionDrawerBinding
import app.preferences.AppState
import app.preferences.ConversionStartState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.ConversionStatus
import app.util.CoroutineDispatchers
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.redux.EducationPopUpAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.ConvertDreamSock3ToDreamSock4
import com.galbelia.smartsock.sock.ConvertV3SockToDreamSock
import com.galbelia.smartsock.sock.DeviceConversionAction
import io.palaima.debugdrawer.base.DebugModuleAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Debug drawer module that triggers sock conversions and shows their progress for a chosen DSN.
 */
class DeviceConversionDebugModule(
    private val activity: AppCompatActivity,
    private val store: Store<AppState2>,
    dispatcherProvider: CoroutineDispatchers
) : DebugModuleAdapter() {
    /**
     * Runs on the main dispatcher because the collector touches views.
     */
    private val scope = CoroutineScope(dispatcherProvider.mainDispatcher)

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                scope.cancel()
            }
        })
    }

    private var _binding: SockConversionDrawerBinding? = null
    /**
     * True while the last status seen for the selected device was STARTED.
     */
    private var converting = false
    /**
     * Set by onOpened and onClosed so that Snackbars only appear while the drawer is visible.
     */
    private var opened = false

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val sharedPrefs = store.state.core.appState
        _binding = SockConversionDrawerBinding.inflate(inflater).apply {
            startDeviceConversionButton.setOnClickListener(::onConvertClicked)
            deviceVersionDropdown.adapter = ArrayAdapter(
                root.context,
                android.R.layout.simple_dropdown_item_1line,
                deviceTypes
            )
            // sharedPrefs is read once when the view is created, and both buttons use that
            // instance.
            forceHnTutorialButton.setOnClickListener { onResetEducationClicked(sharedPrefs, it) }
            resetHnUpgradeBadgeButton.setOnClickListener { onClearPrefsClicked(sharedPrefs, it) }
        }

        // Reduce the store state to the device DSNs and their conversion state so that
        // distinctUntilChanged only lets relevant changes through.
        store.stateFlow
            .map { state ->
                state.sockState.smartSocks.devices.map { it.dsn } to state.sockState.deviceConversionState
            }
            .distinctUntilChanged()
            .onEach { (devices, state) ->
                binding.deviceDropdown.adapter = ArrayAdapter(
                    binding.root.context,
                    android.R.layout.simple_dropdown_item_1line,
                    devices
                )
                // The adapter is replaced on every emission, so the status shown is for whatever
                // item the new adapter has selected. Nothing is updated when there are no devices.
                val selectedDevice = binding.deviceDropdown.selectedItem?.toString() ?: return@onEach
                // A DSN with no conversion status leaves the button's progress and the converting
                // flag unchanged.
                val status = state.statuses[selectedDevice] ?: return@onEach
                val started = status == ConversionStatus.STARTED

                val statusText =
                    when (status) {
                        ConversionStatus.STARTED -> R.string.debug_drawer_device_conversion_started
                        ConversionStatus.FINISHED -> R.string.debug_drawer_device_conversion_complete
                        ConversionStatus.FAILED -> R.string.debug_drawer_device_conversion_failed
                    }

                // Show a Snackbar while the drawer is open and a conversion is or was running
                if (opened && (started || converting)) {
                    Snackbar.make(
                        binding.root,
                        binding.root.context.getString(statusText),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

                // Updated only after the Snackbar check, so a FINISHED or FAILED status that
                // follows STARTED still shows one message, and later repeats stay silent.
                converting = started
                binding.startDeviceConversionButton.showProgress = started
            }
            .launchIn(scope)

        return binding.root
    }

    override fun onOpened() {
        super.onOpened()

        opened = true
    }

    override fun onClosed() {
        super.onClosed()

        opened = false
    }

    /**
     * These strings must match the branches in dispatchConversion, or a selected version
     * dispatches nothing.
     */
    private val deviceTypes get() =
        listOf(
            "DEVICE_TYPE_SMARTSOCK4",
            "DEVICE_TYPE_SMARTSOCK3_SLEEP"
        )

    // Only valid once onCreateView has created the binding.
    private val binding get() = _binding!!

    /**
     * Dispatch a [DeviceConversionAction] for the selected device DSN and the selected
     * version to convert to. If no device or version is selected then this method simply
     * returns and no action is dispatched.
     */
    private fun onConvertClicked(view: View) {
        // There's nothing to convert without both a DSN and a version to convert to.
        val selectedDsn = binding.deviceDropdown.selectedItem?.toString() ?: return
        val selectedVersion = binding.deviceVersionDropdown.selectedItem?.toString() ?: return

        dispatchConversion(selectedDsn, selectedVersion)
    }

    // Debug only functionality to reset the education pop ups for a given device
    private fun onResetEducationClicked(sharedPrefs: AppState, view: View) {
        val dsn = binding.deviceDropdown.selectedItem?.toString() ?: return

        // Store the selected DSN and set the conversion state back to 'NotStarted'.
        sharedPrefs.notCapableSockDsns = setOf(dsn)
        // Done after setServiceKeys so the pop-up decision below sees both values.
        sharedPrefs.healthNotificationTutorialStatus = ConversionStartState.NotStarted

        // Let the store decide again which education pop up to show.
        store.dispatch(EducationPopUpAction.DetermineWhichPopUpToShow)
    }

    private fun onClearPrefsClicked(sharedPrefs: AppState, view: View) {
        sharedPrefs.viewedHnUpgradeCardDsns = emptySet()
        // Recreates the activity after the services set has been emptied.
        activity.recreate()
    }

    /**
     * Maps the selected version to the matching [DeviceConversionAction] for the given DSN
     * and dispatches it. Unknown versions are a no-op.
     */
    private fun dispatchConversion(selectedDsn: String, selectedVersion: String) {
        // The versions come from deviceTypes. Any other string returns without dispatching.
        val action: DeviceConversionAction =
            when (selectedVersion) {
                "DEVICE_TYPE_SMARTSOCK4" -> ConvertDreamSock3ToDreamSock4(selectedDsn)
                "DEVICE_TYPE_SMARTSOCK3_SLEEP" -> ConvertV3SockToDreamSock(selectedDsn)
                else -> return
            }

        store.dispatch(action)
    }
}
