/*
 * Builds the toolbar over the video from its layout binding. Its state is held in properties whose
 * setters update the views immediately. Button clicks go to the listener, which may be null, so
 * clicks before it is assigned do nothing. Auto-hide is timed by a coroutine on uiScope, which
 * must be assigned before showToolbar is first called.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.camera.setup.AudioState
import app.camera.setup.DeviceEvent
import app.databinding.GlobalVideoToolbarBinding
import app.ui.ToggleState
import app.ui.fadeIn
import app.ui.fadeOut
import app.ui.formatHumidity
import app.ui.formatTemperature
import app.ui.toAudioIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The controls over the Home tab's live video: room temperature and humidity, the camera's sound,
 * the microphone, picture-in-picture and full screen. It shows on a tap and hides 5 s later.
 */
class GlobalVideoToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface ToolbarListener {
        fun onMaximizeClicked()
        fun onAudioClicked()
        fun onMicrophoneClicked()
        fun onPictureInPictureClicked()
    }

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this toolbar
     * during construction.
     */
    private val binding = GlobalVideoToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    var listener: ToolbarListener? = null
    /**
     * showToolbar reads this; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiScope: CoroutineScope
    private var hideJob: Job? = null

    /**
     * When disconnected, the audio and microphone buttons are disabled and dimmed to 20% opacity.
     * When connected, both are enabled at full opacity.
     */
    var connected: Boolean = false
        set(value) {
            field = value
            binding.audioButton.isEnabled = value
            binding.microphone.isEnabled = value
            binding.audioButton.alpha = if (value) 1f else 0.2f
            binding.microphone.alpha = if (value) 1f else 0.2f
        }

    var tempState: DeviceEvent.Temperature? = null
        set(value) {
            field = value
            // formatTemperature is called on the nullable reading, so null is formatted as well.
            // Its locale value is used as the string resource id and formattedString as the format
            // argument.
            val formatted = value.formatTemperature()
            binding.temperature.text = context.getString(formatted.locale, formatted.formattedString)
        }

    /**
     * Shows or hides the humidity icon and value together. The humidity setter only changes the
     * text, so a value can be set while it is hidden.
     */
    var humidityEnabled: Boolean = false
        set(value) {
            field = value
            binding.humidityIcon.isVisible = value
            binding.humidityValue.isVisible = value
        }

    var humidity: DeviceEvent.Humidity? = null
        set(value) {
            field = value
            binding.humidityValue.text = value.formatHumidity()
        }

    var microphoneState: ToggleState = ToggleState.Disabled
        set(value) {
            field = value
            // The pulse shows only for ToggleState.On; every other state hides it.
            binding.microphonePulse.isVisible = value == ToggleState.On
        }

    var pictureInPictureAvailable: Boolean = false
        set(value) {
            field = value
            binding.buttonPictureInPicture.isVisible = value
        }

    var audioState: AudioState? = null
        set(value) {
            field = value
            // A null audio state leaves the current icon in place.
            value?.let { binding.audioButton.setImageDrawable(ContextCompat.getDrawable(context, it.toAudioIcon().drawableId)) }
        }

    var shouldShowAudioBadge: Boolean = false
        set(value) {
            field = value
            binding.audioButtonBadge.isVisible = value
        }

    init {
        binding.maximize.setOnClickListener { listener?.onMaximizeClicked() }
        binding.audioButton.setOnClickListener { listener?.onAudioClicked() }
        binding.microphone.setOnClickListener { listener?.onMicrophoneClicked() }
        binding.buttonPictureInPicture.setOnClickListener { listener?.onPictureInPictureClicked() }
    }

    /**
     * Fades in only if the toolbar is not already visible. Each call then cancels the pending hide
     * and schedules a new one, so taps at 0 s and 3 s hide it at 8 s.
     */
    fun showToolbar() {
        if (!isVisible) fadeIn()
        hideJob?.cancel()
        // The hide job belongs to uiScope, so cancelling that scope also drops a pending fade-out.
        hideJob = uiScope.launch {
            delay(5000)
            fadeOut()
        }
    }
}
