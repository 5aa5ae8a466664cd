/*
 * A custom layout that overlays a video view with camera audio, microphone, maximize and
 * picture-in-picture buttons, plus temperature and humidity readouts. The owner pushes state in
 * through the public property setters, which change the views only when the value differs. The
 * owner can also call syncState to pull microphone permission, window state and the audio-toggle
 * flag from the global store. Button clicks become store dispatches rather than direct changes to
 * local state. Any interaction fades the toolbar in and starts a five-second coroutine in uiScope
 * that hides it unless the microphone is on, so uiScope must be assigned before the first
 * showToolbar call.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import attrs.CountryProvider
import app.audio.BackgroundSetting
import app.camera.setup.AudioState
import app.camera.setup.DeviceEvent
import app.camera.setup.PowerState
import app.databinding.VideoToolbarBinding
import app.flow.state.WindowState
import app.ui.ToggleState
import app.ui.fadeIn
import app.ui.fadeOut
import app.ui.findDeviceByDsn
import app.ui.formatHumidity
import app.ui.formatTemperature
import app.ui.hasAllPermissions
import app.ui.requestPermissions
import app.ui.DialogUtils
import app.ui.toAudioIcon
import app.ui.toEnabledState
import app.util.UnitSink
import com.google.android.material.snackbar.Snackbar
import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoToolbar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr) {
    // Inflating with attachToParent set to true adds the layout's views as children of this view
    // during construction; all later view access goes through this binding.
    private val binding: VideoToolbarBinding = VideoToolbarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    // Sent unchanged with every camera, navigation and preference dispatch; the view never checks
    // or fills it.
    var dsn: String = ""

    // When this turns true, the audio and microphone buttons become clickable at full opacity and
    // showToolbar starts the hide timer. When it turns false, they become unclickable at 0.2
    // alpha. Setting the same value changes nothing.
    var connected: Boolean = false
        set(value) {
            if (field != value) {
                if (value == true) {
                    binding.camAudioButton.setClickable(true)
                    binding.camAudioButton.setAlpha(1f)
                    binding.microphoneButton.setClickable(true)
                    binding.microphoneButton.setAlpha(1f)
                    showToolbar()
                } else if (!value) {
                    binding.camAudioButton.setClickable(false)
                    binding.camAudioButton.setAlpha(0.2f)
                    binding.microphoneButton.setClickable(false)
                    binding.microphoneButton.setAlpha(0.2f)
                }
            }

            field = value
        }

    // Shows or hides the picture-in-picture button and requests a redraw.
    var pictureInPictureAvailable: Boolean = false
        set(value) {
            if (field != value) {
                binding.buttonPictureInPicture.setVisibility(if (value) View.VISIBLE else View.GONE)
                field = value
                invalidate()
            }
        }

    var tempState: DeviceEvent.Temperature? = null
        set(value) {
            if (field != value) {
                // formatTemperature is called on a nullable value, so a null reading still
                // produces text. Its locale field is used as the string resource id and
                // formattedString as that resource's format argument.
                val strings = value.formatTemperature()
                binding.tempText.setText(context.resources.getString(strings.locale, strings.formattedString))
                field = value
            }
        }

    // The icon is replaced only for a non-null state. The UnitSink emit and the white tint happen
    // on every change, including a change to null.
    var audioState: AudioState? = null
        set(value) {
            if (field != value) {
                if (null != value) {
                    binding.camAudioButton.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            value.toAudioIcon().drawableId,
            context.theme
                        )
                    )
                }
                UnitSink.emit(Unit)
                binding.camAudioButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
                field = value
            }
        }

    var humidityEnabled: Boolean = false
        set(value) {
            // The icon and text always share one visibility.
            if (field != value) {
                val visibility = if (value) View.VISIBLE else View.GONE
                binding.humidityIcon.setVisibility(visibility)
                binding.humidityText.setVisibility(visibility)

                field = value
            }
        }

    var humidity: DeviceEvent.Humidity? = null
        set(value) {
            // formatHumidity takes the nullable value, so clearing the reading still sets text.
            if (field != value) {
                field = value
                binding.humidityText.setText(value.formatHumidity())
            }
        }

    // Current microphone state, which drives the toolbar and the glowing indicator.
    var microphoneState: ToggleState = ToggleState.Disabled
        set(value) {
            if (field != value) {
                // From Disabled, only Enabled is accepted, so no on/off state arrives before
                // permission. For example, Disabled then On is dropped and the state stays
                // Disabled, while Disabled then Enabled then On is applied.
                if (field == ToggleState.Disabled && value != ToggleState.Enabled) {
                    return
                }

                when (value) {
                    // While the microphone is on, the toolbar is kept visible with no fade, and
                    // the pending hide is cancelled so it cannot fade out.
                    ToggleState.On -> {
                        hideJob?.cancel()
                        binding.toolbar.setVisibility(View.VISIBLE)
                        binding.microphoneIndicator.setGlowing(true)
                    }

                    // Turning off fades the toolbar in if needed and restarts the five-second hide
                    // timer.
                    ToggleState.Off -> {
                        showToolbar()
                        binding.microphoneIndicator.setGlowing(false)
                    }

                    else -> {}
                }

                field = value
            }
        }

    // Changed only by syncState; true uses the large maximize icon and switches the indicator to
    // its landscape layout.
    private var maximized: Boolean = false
        set(value) {
            if (field != value) {
                if (value) {
                    binding.maximizeButton.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_video_maximize_large,
                            context.theme
                        )
                    )
                } else if (!value) {
                    binding.maximizeButton.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_video_maximize,
                            context.theme
                        )
                    )
                }

                binding.microphoneIndicator.setLandscape(value)
                field = value
            }
        }

    // Once true, the audio button badge stays hidden; syncState reloads it from the store.
    private var didClickCamAudioToggle = false

    // Must be assigned before showToolbar or scheduleToolbarHide runs, or the lateinit access
    // throws.
    lateinit var uiScope: CoroutineScope
    // At most one pending auto-hide exists, because every schedule or hide cancels the previous
    // job first.
    private var hideJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners are set on attach and cleared on detach, so a detached toolbar holds no click
        // callbacks.
        binding.microphoneButton.setOnClickListener(OnClickListener { view -> onMicrophoneClick(view) })
        binding.maximizeButton.setOnClickListener(OnClickListener { view -> onMaximizeClick(view) })
        binding.buttonPictureInPicture.setOnClickListener(OnClickListener { view -> onPictureInPictureClick(view) })
        binding.camAudioButton.setOnClickListener(OnClickListener { view -> onCamAudioClick(view) })

        // Lets children draw outside this layout's bounds and padding.
        setClipChildren(false)
        setClipToPadding(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.microphoneButton.setOnClickListener(null)
        binding.maximizeButton.setOnClickListener(null)
        binding.buttonPictureInPicture.setOnClickListener(null)
        binding.camAudioButton.setOnClickListener(null)
    }

    private fun onMicrophoneClick(view: View) {
        // Showing first restarts the hide timer, so the toolbar stays up while the user acts.
        showToolbar()
        toggleMicrophone()
    }

    private fun onMaximizeClick(view: View) {
        // Requests the opposite of the last synced window state. The local maximized value does
        // not change until syncState reads the new navigation state.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreenVideo(!maximized, dsn))
    }

    private fun onPictureInPictureClick(view: View) {
        // The toolbar is hidden at once with no fade, and its timer is cancelled.
        GalbeLiaApp.store.dispatch(NavigationAction.BeginPictureInPicture)
        hideToolbar()
    }

    private fun onCamAudioClick(view: View) {
        // Only the first click is persisted; later clicks skip the dispatch.
        if (!didClickCamAudioToggle) {
            markCamAudioToggleClicked()
        }
        setAudioBadgeVisible(false)
        showToolbar()
        applyAudioState()
    }

    // Sets the flag locally and asks the store to persist it, so the badge stays hidden after the
    // next syncState.
    private fun markCamAudioToggleClicked() {
        didClickCamAudioToggle = true
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveDidClickCamAudioToggle)
    }

    private fun scheduleToolbarHide() {
        // Cancelling first means only the latest interaction's timer counts.
        hideJob?.cancel()
        hideJob = uiScope.launch {
            delay(5000)
            // Checked when the delay ends, not when scheduled, so turning the microphone on during
            // the wait keeps the toolbar visible.
            if (microphoneState != ToggleState.On) {
                binding.toolbar.fadeOut(View.GONE)
            }
        }
    }

    // Hides immediately without a fade and drops any pending timer.
    fun hideToolbar() {
        hideJob?.cancel()
        binding.toolbar.setVisibility(View.GONE)
    }

    fun syncState() {
        // The permission check maps through toEnabledState. It falls back to Disabled when the
        // context is not a CountryProvider, which also leaves an already Disabled state unchanged.
        microphoneState = context
            .let { it as? CountryProvider }
            ?.hasAllPermissions(arrayOf(android.Manifest.permission.RECORD_AUDIO))
            ?.toEnabledState
            ?: ToggleState.Disabled
        // True only when the navigation video state is WindowState.Maximized.
        maximized = GalbeLiaApp.store.state.appState.navigationState.videoState.let { it as? WindowState.Maximized } != null
        didClickCamAudioToggle = GalbeLiaApp.store.state.core.appState.didClickCamAudioToggle
        // The badge stays visible until the audio toggle has been clicked once.
        setAudioBadgeVisible(!didClickCamAudioToggle)
    }

    private fun setAudioBadgeVisible(show: Boolean) {
        binding.audioButtonBadge.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    private fun showSnackbar(@StringRes textId: Int) {
        // The duration argument is 1000 milliseconds instead of a Snackbar length constant. The
        // bar is anchored to the audio button so it sits above it.
        Snackbar.make(
            binding.root,
            context.getString(textId),
            1000,
        )
            .setTextColor(ContextCompat.getColor(context, R.color.button_text_white))
            .setAnchorView(binding.camAudioButton)
            .apply {
                (view as? Snackbar.SnackbarLayout)?.let { snackbarLayout ->
                    snackbarLayout.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.rounded_snackbar_background
                        )
                    )
                    // With FrameLayout params, the bar wraps its text and is centred at the
                    // bottom; any other params type is set back unchanged.
                    snackbarLayout.setLayoutParams(
                        (snackbarLayout.getLayoutParams() as? FrameLayout.LayoutParams)
                            ?.also { params ->
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            }
                            ?: snackbarLayout.getLayoutParams()
                    )
                }
            }
            .show()
    }

    // Request code 32 is passed through. If the context is not a CountryProvider, nothing is
    // requested and no callback runs.
    private fun requestMicrophonePermission() {
        (context as? CountryProvider)?.requestPermissions(32) { granted ->
            if (granted) {
                // Enabled is the one state accepted from Disabled. After it is set, the microphone
                // is switched on at once.
                microphoneState = ToggleState.Enabled
                GalbeLiaApp.store.dispatch(
                    CameraAction.CameraPropertyChange(
                        dsn,
                        DeviceEvent.Microphone(PowerState.On)
                    )
                )
            } else if (!granted) {
                // A denial leads to a dialog that offers the app's system settings page.
                showMicrophoneSettingsDialog()
            }
        }
    }

    private fun showMicrophoneSettingsDialog() {
        context?.let { context ->
            DialogUtils.showDialog(
                context,
                R.string.microphone_permission_title,
                R.string.microphone_permission_message,
                R.string.settings,
                R.string.no_thanks,
                {
                    // Opens this package's application details screen in system settings.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", this.context?.packageName, null)
                    )
                    // Needed because the view's context may not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.context?.startActivity(intent)
                }
            )
        }
    }

    // Cycles the camera audio state: On goes to BackgroundOn, BackgroundOn goes to Off, and Off or
    // BackgroundOff goes to On. Each step shows a snackbar and saves the matching
    // BackgroundSetting. Nothing happens while audioState is null, and the local audioState is not
    // changed here; it waits for the owner to set it.
    private fun applyAudioState() {
        audioState?.let { audioState ->
            val newState = when (audioState) {
                AudioState.On -> {
                    showSnackbar(R.string.dream_cam_audio_background)
                    GalbeLiaApp.store.dispatch(
                        SharedPreferencesAction.SaveCamAudioSetting(
                            dsn = dsn,
                            state = BackgroundSetting.Background
                        )
                    )
                    AudioState.BackgroundOn
                }

                AudioState.BackgroundOn -> {
                    showSnackbar(R.string.dream_cam_audio_off)
                    GalbeLiaApp.store.dispatch(
                        SharedPreferencesAction.SaveCamAudioSetting(
                            dsn = dsn,
                            state = BackgroundSetting.Off
                        )
                    )
                    AudioState.Off
                }

                AudioState.Off,
                AudioState.BackgroundOff -> {
                    showSnackbar(R.string.dream_cam_audio_on)
                    GalbeLiaApp.store.dispatch(
                        SharedPreferencesAction.SaveCamAudioSetting(
                            dsn = dsn,
                            state = BackgroundSetting.On
                        )
                    )
                    AudioState.On
                }
            }

            // Sends the new audio state to the camera identified by dsn.
            GalbeLiaApp.store.dispatch(
                CameraAction.CameraPropertyChange(
                    dsn,
                    DeviceEvent.AudioState(newState)
                )
            )

            if (newState == AudioState.BackgroundOn) {
                val dsn = dsn
                // Resolves the camera's device by dsn to get its name. If no device matches,
                // deviceId and deviceName are both null, and the action is sent with a null name.
                val deviceId = GalbeLiaApp.store.state.core.firebaseDatabase.devices.findDeviceByDsn(dsn)
                    ?.id
                val deviceName = GalbeLiaApp.store.state.core.firebaseDatabase.devices[deviceId]
                    ?.name

                GalbeLiaApp.store.dispatch(
                    BackgroundAudioAction
                        .ChangeCamBackgroundAudio(dsn, deviceName)
                )
            } else {
                // Leaving the background state sends the action with no arguments.
                GalbeLiaApp.store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
            }
        }
    }

    // Dispatches the opposite microphone power state; the local state changes only when the owner
    // sets microphoneState from the result.
    private fun toggleMicrophone() {
        when (microphoneState) {
            // On goes to Off.
            ToggleState.On -> {
                GalbeLiaApp.store.dispatch(
                    CameraAction.CameraPropertyChange(
                        dsn,
                        DeviceEvent.Microphone(PowerState.Off)
                    )
                )
            }

            // Off and Enabled both turn the microphone on; Enabled is the state right after
            // permission is granted.
            ToggleState.Off,
            ToggleState.Enabled -> {
                GalbeLiaApp.store.dispatch(
                    CameraAction.CameraPropertyChange(
                        dsn,
                        DeviceEvent.Microphone(PowerState.On)
                    )
                )
            }

            ToggleState.Disabled -> {
                // no permission, request permission!
                requestMicrophonePermission()
            }

            else -> {}
        }
    }

    fun showToolbar() {
        // Fades in only when the toolbar is hidden, so repeated calls do not restart the
        // animation.
        if (binding.toolbar.getVisibility() != View.VISIBLE) {
            binding.toolbar.fadeIn()
        }

        // The timer is restarted on every call, even when the toolbar is already showing.
        scheduleToolbarHide()
    }

    fun releaseAudioFocus() {
        // Passes a newly created empty listener to abandonAudioFocus.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus { }
    }

    companion object
}
