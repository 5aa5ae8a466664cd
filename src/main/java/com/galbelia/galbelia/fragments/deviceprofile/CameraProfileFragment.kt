/*
 * Shows one camera's profile screen and lets the user edit it, starting from the device key in the
 * fragment arguments. onViewCreated turns that key into a service key and DSN through
 * selectDevice. onStart wires up the views and subscribes to the global store; each newState call
 * then refreshes the light switch, the signal row, the notifications row, the title, the version
 * and the image from the live camera and the devices map. User actions become store dispatches for
 * light changes, navigation, device setup and removal. onStop unsubscribes, stops any streaming
 * this screen started and saves an edited name. The cached fields let the apply methods skip view
 * writes when nothing changed.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import app.adapter.ChildSelectAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.redux.AppState2
import app.camera.setup.CameraState
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.camera.setup.PowerState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentDeviceCameraProfileBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import app.analytics2.DreamSockAnalytics
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import app.result.LoadResult
import usecases.AccountServiceUseCases
import com.galbelia.sleep.R
import app.util.CoroutineDispatchers
import app.util.exhaustive
import app.audio.DeviceInfo
import app.audio.DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip
import app.audio.DeviceInfo.BaseDeviceType.DeviceInfoRecordClip
import app.flow.state.NavigationEvent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Analytics
import org.kodein.di.instance
import app.util.toBool
import app.util.toState
import app.preferences.StateListener
import app.preferences.Store
import app.ui.getServiceByDeviceKey
import app.ui.findDeviceByDsn
import com.galbelia.owletcore.core.HelpLinks
import app.ui.DialogUtils
import app.ui.owletActivity

/**
 * This fragment is initialized with a device key passed in the camera-device-key argument. [selectDevice] binds it
 * to the camera of that key.
 */
@DelicateCoroutinesApi
class CameraProfileFragment : OwletFragment(R.layout.fragment_device_camera_profile), StateListener<AppState2>,
    ChildSelectAdapter.ChildSelectListener {

    private val binding by viewBinding(FragmentDeviceCameraProfileBinding::bind)

    private val serviceUseCaseFactory: AccountServiceUseCases by instance()
    /**
     * Dispatcher pair used by saveDeviceName: the io dispatcher for the rename request, the main
     * dispatcher for handling its result.
     */
    private val deviceState: CoroutineDispatchers = CoroutineDispatchers()
    /**
     * Service id of the shown device, set by selectDevice and empty when no service owns the key.
     * onStart, saveDeviceName and onAddRequested read it.
     */
    private lateinit var serviceKey: String
    /**
     * Last light state pushed to the switch. It starts as null, so an unknown state arriving first
     * changes nothing and the switch keeps its layout defaults.
     */
    private var lightState: PowerState? = null
    /**
     * True while a streaming start sent from newState is outstanding. It blocks a second start and
     * tells onStop whether to send the stop.
     */
    private var openedChannel = false
    private val dreamSockTutorialLogger: DreamSockAnalytics by instance()
    /**
     * Kept in a field so each onStart attaches the same listener object.
     */
    private val statusLightClickListener = View.OnClickListener { onStatusLightClick(it) }

    /**
     * Cached values compared by selectDevice, applyDsn and showRssi. An empty string means not yet
     * known, and an rssi of zero keeps the signal row hidden.
     */
    private var deviceKey = ""
    private var dsn = ""
    private var rssi: Int = 0
    private var soundMotionEnabled: Boolean = true

    /**
     * Walks from the store's core state to the signed-in user's uid, the service that owns
     * deviceKey and the device's base type. It returns false at the first missing link, so nothing
     * is dispatched. Only when every link is present does it dispatch RemoveDeviceFromAccount and
     * return true. showRemoveDeviceDialog uses that result.
     */
    private fun removeDeviceFromAccount(): Boolean {

        val store = GalbeLiaApp.store

        val FirebaseApp = getFirebaseApp(store.state.core)
        FirebaseApp ?: return false

        val FirebaseAuth = getFirebaseAuth(FirebaseApp)
        FirebaseAuth ?: return false

        val firebaseUser = FirebaseAuth.currentUser
        firebaseUser ?: return false

        val userUid = firebaseUser.uid
        userUid ?: return false

        val owletService = store.state.core.firebaseDatabase.getServiceByDeviceKey(deviceKey
        )

        owletService ?: return false

        val serviceUid = owletService.id
        serviceUid ?: return false

        // A device that is not a Reference.Device, or whose info is not a base device type, gives
        // false and no removal.
        val device = store.state.core.firebaseDatabase.devices[deviceKey]
        val deviceInfo = (device as? Reference.Device)?.info
        if (deviceInfo is DeviceInfo.BaseDeviceType) {
            store.dispatch(
                AccountManagementAction.RemoveDeviceFromAccount(
                    userUid,
                    serviceUid,
                    deviceInfo,
                    deviceKey,
                    dsn
                )
            )
            return true
        }
        return false
    }

    companion object Factory2 {

        /**
         * Stores the key under camera-device-key, the same name onViewCreated reads back.
         */
        @JvmStatic
        fun newInstance(deviceKey: String): CameraProfileFragment = CameraProfileFragment().apply {
            arguments = Bundle().apply {
                putString("camera-device-key", deviceKey)
            }
        }
    }

    /**
     * When the click arrives the switch has already flipped, so isChecked holds the state the user
     * asked for.
     */
    private fun onStatusLightClick(view: View) {
        val compoundButton = view as CompoundButton
        val newCheckState = compoundButton.isChecked
        // Keep the switch on until the user confirms turning the light off.
        if (!newCheckState) {
            compoundButton.isChecked = true
        }
        onStatusLightToggled(newCheckState, compoundButton)
    }

    /**
     * Opens the full-screen Wi-Fi management flow for the current deviceKey.
     */
    private fun onDeviceKeyClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraWifiManagement(deviceKey)))
    }

    /**
     * Opens the notifications screen for this camera's DSN. The row is visible only while sound
     * and motion are enabled.
     */
    private fun onDsnClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotifications(dsn)))
    }

    /**
     * Called from onStop. It returns early when the device is gone from the database or the typed
     * name equals the stored one, so an unchanged name sends no request. GlobalScope keeps the
     * rename running after the fragment's own scopes are cancelled.
     */
    @DelicateCoroutinesApi
    private fun saveDeviceName() {
        val devices = GalbeLiaApp.store.state.core.firebaseDatabase.devices
        val currentDevice = devices[deviceKey] ?: return

        val deviceName = binding.nameInput.text
        if (deviceName.toString() == currentDevice.name) {
            return
        }
        GlobalScope.launch(deviceState.ioDispatcher) {
            val result = serviceUseCaseFactory.renameDevice(currentDevice, serviceKey, deviceName.toString()).await()
            withContext(deviceState.mainDispatcher) {
                // IgnoredResult is logged as a network error with its reason and code,
                // FailedResult as a general error with its exception. Success and any other result
                // need no action.
                when (result) {
                    is LoadResult.LoadSuccess -> {}
                    is LoadResult.IgnoredResult -> {
                        Analytics.AppLog.error(
                            "Failed to save camera name due to network error", hashMapOf(
                                "detail" to (result.reason ?: ""),
                                "statusCode" to result.code
                            )
                        )
                    }
                    is LoadResult.FailedResult -> {
                        Analytics.AppLog.error(
                            "Failed to save camera name due to general error", hashMapOf(
                                "message" to (result.error?.message ?: ""),
                                "exception" to (result.error ?: "")
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * When the device key changes, looks up its service key and DSN and binds the fragment to them.
     */
    private fun selectDevice(value: String) {
        if (value != deviceKey) {
            val store: Store<AppState2> = GalbeLiaApp.store

            val owletService = store.state.core.firebaseDatabase.getServiceByDeviceKey(value)
            // A device key with no service gives an empty serviceKey rather than failing.
            serviceKey = owletService?.id ?: ""

            val device = store.state.core.firebaseDatabase.devices[value]
            val newDsn = device?.dsn ?: ""
            // Runs before deviceKey is updated, and touches only the DSN field and its cache.
            applyDsn(newDsn)
            deviceKey = value
        }
    }

    /**
     * Updates only on change. The cached dsn is set at once, while the field write is launched on
     * lifecycleScope.
     */
    private fun applyDsn(newDsn: String) {
        if (dsn != newDsn) {
            lifecycleScope.launch {
                binding.dsnValue.setText(newDsn)
            }
            dsn = newDsn
        }
    }

    /**
     * Zero hides the signal row; any other value shows it through camera_rssi_value. Example:
     * going from 0 to -55 shows the row with -55, and a later -55 is skipped as unchanged.
     */
    private fun showRssi(value: Int) {
        if (rssi != value) {
            lifecycleScope.launch {
                binding.rssiContainer.visibility = if (value == 0) View.GONE else View.VISIBLE
                if (value != 0) {
                    binding.rssiValue.text = context?.getString(R.string.camera_rssi_value, value)
                }
            }
            rssi = value
        }
    }

    /**
     * Has no change check, unlike the other apply methods, so every newState call launches a
     * visibility update.
     */
    private fun applySoundMotionEnabled(value: Boolean) {
        lifecycleScope.launch {
            binding.notificationsRow.visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        soundMotionEnabled = value
    }

    /**
     * On and Off enable the switch and set it from toBool. Any other PowerState updates the cache
     * but leaves the switch as it was.
     */
    private fun applyLightState(value: PowerState?) {
        if (lightState != value) {
            // An unknown light state dims the switch and disables toggling.
            lifecycleScope.launch {
                when (value) {
                    null -> {
                        binding.statusLightSwitch.alpha = 0.2f
                        binding.statusLightSwitch.isEnabled = false
                        binding.statusLightSwitch.isClickable = false
                    }
                    PowerState.On, PowerState.Off -> {
                        binding.statusLightSwitch.alpha = 1f
                        binding.statusLightSwitch.isEnabled = true
                        binding.statusLightSwitch.isClickable = true
                        binding.statusLightSwitch.isChecked =
                            value.toBool
                    }
                    else -> {}
                }
            }
            lightState = value
        }
    }

    /**
     * The title is left empty, and the confirm callback is the only action passed to the dialog.
     */
    private fun showRemoveDeviceDialog() {
        val message = getString(R.string.are_you_sure_remove_device)
        val title = ""
        val yesButton = getString(R.string.ok)
        val noButton = getString(R.string.cancel)
        context?.let {
            // RemoveCamera and the navigation to the idle state follow only a removal that was sent.
            DialogUtils.showDialog(it, title, message, yesButton, noButton, {
                if (!removeDeviceFromAccount()) return@showDialog
                val store = GalbeLiaApp.store
                store.dispatch(CameraAction.RemoveCamera(dsn))
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
            })
        }
    }

    /**
     * onStatusLightClick has already forced an unchecked switch back on. So the switch shows off
     * only after the user confirms, and cancelling leaves it on with nothing dispatched.
     */
    private fun onStatusLightToggled(checked: Boolean, compoundButton: CompoundButton) {
    // Turning the light on needs no confirmation.
    if (checked) {
         GalbeLiaApp.store.dispatch(
                CameraAction.CameraPropertyChange(
                        dsn,
                    DeviceEvent.StatusLight(checked.toState)
                )
            )
    } else {
            context?.let {
                DialogUtils.showDialog(
                    it,
                    getString(R.string.status_light_off_title),
                    getString(R.string.status_light_off_message),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    {
                        // Confirmed: turn the switch off and send the new light state.
                        compoundButton.isChecked = false
                        GalbeLiaApp.store.dispatch(
                            CameraAction.CameraPropertyChange(
                                dsn,
                                DeviceEvent.StatusLight(checked.toState)
                            )
                        )
                    },
                    {}
                )
            }
       }
}

    /**
     * Called on store changes while subscribed, between onStart and onStop. When no live camera
     * matches dsn, the light state is unknown, rssi is zero and the notifications row is hidden.
     */
    override fun newState(state: AppState2) {
        val liveCamera: LiveCamera? = state.cameraState.cameraServiceState.getLiveCamera(dsn)
        // The light is set over the camera's channel: opened when none is (idle, or left offline by a failed
        // connection), also when another screen's channel closes while this one shows (back from Notifications).
        if (!openedChannel && liveCamera?.state in setOf(CameraState.Idle, CameraState.DeviceOffline)) {
            openedChannel = true
            GalbeLiaApp.store.dispatch(CameraAction.StartCameraStreaming(dsn))
        }
        // A missing property, or a property of another type, counts as an unknown light state.
        applyLightState(
            (liveCamera?.property(DeviceEvent.StatusLight::class) as? DeviceEvent.StatusLight)?.lightOn
        )
        (liveCamera?.property(DeviceEvent.SignalStrength::class) as? DeviceEvent.SignalStrength)?.let {
            showRssi(it.rssi)
        } ?: showRssi(0)

        applySoundMotionEnabled(liveCamera?.soundMotionEnabled ?: false)

        // The database entry supplies the title, the fallback version and the image. The view work
        // is queued on lifecycleScope.
        val device = state.core.firebaseDatabase.devices[deviceKey]
        lifecycleScope.launch {
            binding.titleText.apply {
                // The title is rewritten only when it differs. It falls back to the generic camera
                // title when the device or its name is missing.
                if (text != (device as? Reference.Device)?.name) {
                    setText(
                        device?.name
                            ?: this@CameraProfileFragment.resources.getString(R.string.device_profile_camera_title)
                    )
                }
            }

            // The live camera's version comes first, then the database's, else an empty string.
            // Example: an empty live version and a database value of 1.2 shows 1.2.
            binding.versionValue.setText(
                if (!liveCamera?.version.isNullOrEmpty()) {
                    liveCamera?.version
                } else if (device?.version.isNullOrEmpty()) {
                    ""
                } else {
                    device?.version
                }
            )

            // The picture follows recording capability: devices without record clips get
            // camera_on_perch, devices with record clips get camera_2_on_perch.
            when (device?.info) {
                is DeviceInfoNoRecordClip -> setPerchImage(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.camera_on_perch
                    )
                )
                is DeviceInfoRecordClip -> setPerchImage(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.camera_2_on_perch
                    )
                )
                else -> {
                    // Other device types keep the current image.
                }
            }.exhaustive
        }
    }

    /**
     * Starts device setup from this profile with the device's base type, its serviceKey and a
     * route back to this camera's profile, then shows the child profile intro.
     */
    override fun onAddRequested() {
        GalbeLiaApp.store.also { store ->
            store.dispatch(
                DeviceSetupAction.BeginDeviceSetupFromDeviceProfile(
                    // The shown camera's kind; Cam 1 when it is unknown.
                    store.state.core.firebaseDatabase.devices[deviceKey]?.info as? DeviceInfo.BaseDeviceType ?: DeviceInfoNoRecordClip,
                    serviceKey,
                    true,
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.DeviceCameraProfile(deviceKey),
                    )
                )
            )
            store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.ChildProfileIntro
                )
            )
        }
    }

    /**
     * Required by ChildSelectListener; linking a child needs no action here.
     */
    override fun onChildLinked() {
    }

    /**
     * Hides the signal row until a new value arrives, then writes the cached DSN back into its
     * field.
     */
    override fun onResume() {
        super.onResume()
        showRssi(0)

        lifecycleScope.launch {
            binding.dsnValue.setText(dsn)
        }
    }

    /**
     * Subscribes to the store, attaches the click handlers, builds a new child list adapter
     * (onStop clears it), picks the product guide link and fills in the name field.
     */
    override fun onStart() {
        super.onStart()
        val store = GalbeLiaApp.store
        store.subscribe(this)

        // Setup UI
        binding.backButton.setOnClickListener(::onBackClick)
        binding.wifiButton.setOnClickListener(::onDeviceKeyClick)
        binding.notificationsRow.setOnClickListener(::onDsnClick)
        binding.childList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ChildSelectAdapter(
                serviceKey,
                GalbeLiaApp.store.state.core.firebaseDatabase.devices[deviceKey]?.info as? DeviceInfo.BaseDeviceType,
                dreamSockTutorialLogger,
                this@CameraProfileFragment
            )
        }
        binding.statusLightSwitch.setOnClickListener(statusLightClickListener)

        // Looks the device up by DSN here, while the adapter above uses deviceKey.
        val device = store.state.core.firebaseDatabase.devices.findDeviceByDsn(dsn)

        val baseDeviceType = device?.info as? DeviceInfo.BaseDeviceType
        val camera2Link = if (baseDeviceType != null) {
            // Each base type maps to its own guide, and the elvis falls back to the first guide
            // when the chosen link is null.
            when (baseDeviceType) {
                DeviceInfoNoRecordClip -> HelpLinks().cam_product_guide
                DeviceInfoRecordClip -> HelpLinks().cam_2_product_guide
            } ?: HelpLinks().cam_product_guide
        } else {
            // The app's bundled help links until remote configuration is in the store.
            HelpLinks().cam_product_guide
        }
        binding.supportLink.apply {
            setOnClickListener {
                onLinkClick(camera2Link, this)
            }
        }
        binding.removeDevice.removeButton.apply {
            setOnClickListener(::onRemoveClick)
        }

        // Assign the device name
        lifecycleScope.launch {
            (GalbeLiaApp.store.state.core.firebaseDatabase.devices[deviceKey] as? Reference.Device).let {
                binding.nameInput.setText(it?.name ?: "")
            }
        }
    }

    /**
     * The order matters. Unsubscribing stops further updates, and the stream this screen started
     * is stopped next. The name is saved while the view can still be read, and the adapter is
     * detached last.
     */
    override fun onStop() {
        super.onStop()
        GalbeLiaApp.store.unsubscribe(this)
        // The channel this screen opened closes with it.
        if (openedChannel) {
            openedChannel = false
            GalbeLiaApp.store.dispatch(CameraAction.StopCameraStreaming(dsn))
        }
        saveDeviceName()

        binding.childList.run {
            adapter = null
        }
    }

    /**
     * Reads the key stored by newInstance; a missing key is passed on as an empty string.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            selectDevice(it.getString("camera-device-key") ?: "")
        }
    }

    private fun onBackClick(view: View) {
        // Hands the click to the host activity's back handling.
        owletActivity.onBackPressed()
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun onLinkClick(cameraUrl: String, view: View) {
       context?.let {
           DialogUtils.openLink(it, cameraUrl)
        }
    }

    private fun onRemoveClick(view: View) {
        showRemoveDeviceDialog()
    }

    private fun setPerchImage(drawable: Drawable?) {
        binding.perchImage.setImageDrawable(drawable)
    }
}
