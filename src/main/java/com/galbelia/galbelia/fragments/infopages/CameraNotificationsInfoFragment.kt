/*
 * Builds an info page that explains the detection or room-comfort settings for one alert type and
 * one device. The caller creates it with newInstance, which stores the alert type's ordinal and
 * the device DSN in the arguments. Each onStart turns the ordinal back into an AlertType, wires
 * the close button, and then fills the page in two passes: bindDeviceInfo shows or hides the
 * record-clip section from the stored device's info, and then bindDetectionTexts sets the texts
 * for the alert type. Closing the page dispatches a navigation action to the app store.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import androidx.core.view.isVisible
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.SensitivitySettingsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.ui.findDeviceByDsn
import app.util.exhaustive
import app.viewmodel.AlertType
import java.util.Locale

class CameraNotificationsInfoFragment : OwletFragment(R.layout.sensitivity_settings) {

    private val binding: SensitivitySettingsBinding by viewBinding(SensitivitySettingsBinding::bind)
    /**
     * Read lazily from the arguments that newInstance wrote; if no DSN is stored, it falls back to
     * an empty string.
     */
    private val dsn: String by lazy { arguments?.getString(NOTIFICATION_DSN) ?: "" }
    /**
     * Assigned at the start of every onStart, so bindDetectionTexts can read it only after that
     * point.
     */
    private lateinit var type: AlertType

    override fun onStart() {
        super.onStart()
        // Reverses the ordinal that newInstance stored; for example, Motion's ordinal indexes
        // AlertType.values() back to Motion, and missing arguments give index 0.
        type = AlertType.values()[arguments?.getInt(NOTIFICATION_TYPE) ?: 0]
        binding.close.upNavigation.setOnClickListener {
            onBackPressed()
        }
        // bindDeviceInfo must run before bindDetectionTexts, because the room-comfort branch then
        // hides the record-clip views whatever the device info chose.
        bindDeviceInfo()
        bindDetectionTexts()
    }

    private fun setRecordClipVisible(visible: Boolean) {
        binding.recordClipHeader.isVisible = visible
        binding.recordClipSubtext.isVisible = visible
    }

    private fun bindDeviceInfo() {
        // If no device matches the DSN, or it has no info, the record-clip views keep the
        // visibility they already have.
        val device = GalbeLiaApp.store.state.core.firebaseDatabase.devices.findDeviceByDsn(dsn)
        device?.info?.let { deviceInfo ->
            when (deviceInfo) {
                is DeviceInfo.BaseDeviceType.DeviceInfoRecordClip -> setRecordClipVisible(true)
                is DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip -> setRecordClipVisible(false)
                is DeviceInfo.SockDeviceInfo -> {}
                DeviceInfo.OtherDeviceType -> {}
            }.exhaustive
        }
    }

    private fun bindDetectionTexts() {
        // LIMIT_VIDEO_DURATION is passed as the format argument of the record-clip text, which is
        // set for every alert type, even where the section is hidden later.
        binding.recordClipSubtext.text = getString(R.string.record_clip_subtext, LIMIT_VIDEO_DURATION)

        when (type) {
            AlertType.Sound -> {
                binding.header.text = getString(R.string.sound_detection)
                // The same lowercased label fills both placeholders of on_off_subtext on the next
                // line and the placeholder of info_page_subtext here.
                binding.pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.sound).lowercase(Locale.ROOT))
                binding.onOffSubtext.text = getString(R.string.on_off_subtext, getString(R.string.sound).lowercase(Locale.ROOT), getString(R.string.sound).lowercase(Locale.ROOT))
                binding.highSensitivitySubtext.text = getString(R.string.high_sensitivity_sub, getString(R.string.noises))
                binding.lowSensitivitySubtext.text = getString(R.string.low_sensitivity_sub, getString(R.string.noise))
            }
            AlertType.Motion -> {
                binding.header.text = getString(R.string.motion_detection)
                binding.pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.motion).lowercase(Locale.ROOT))
                binding.onOffSubtext.text = getString(R.string.on_off_subtext, getString(R.string.motion).lowercase(Locale.ROOT), getString(R.string.motion).lowercase(Locale.ROOT))
                binding.highSensitivitySubtext.text = getString(R.string.high_sensitivity_sub, getString(R.string.motion).lowercase(Locale.ROOT))
                binding.lowSensitivitySubtext.text = getString(R.string.low_sensitivity_sub, getString(R.string.motion).lowercase(Locale.ROOT))
            }
            AlertType.Cry -> {
                binding.header.text = getString(R.string.cry_detection)
                binding.pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.cry_detection).lowercase(Locale.ROOT))
                binding.onOffSubtext.text = getString(R.string.on_off_subtext, getString(R.string.cry_detection).lowercase(Locale.ROOT), getString(R.string.cry_detection).lowercase(Locale.ROOT))
                // Only the Cry branch turns the sensitivity headers and subtexts back on, because
                // the room-comfort branch can hide the low-sensitivity views.
                binding.highSensitivityHeader.isVisible = true
                binding.highSensitivitySubtext.isVisible = true
                binding.highSensitivitySubtext.text = getString(R.string.high_sensitivity_sub, getString(R.string.noise).lowercase(Locale.ROOT))
                binding.lowSensitivityHeader.isVisible = true
                binding.lowSensitivitySubtext.isVisible = true
                binding.lowSensitivitySubtext.text = getString(R.string.low_sensitivity_sub, getString(R.string.noise).lowercase(Locale.ROOT))
            }
            else -> {
                binding.header.text = getString(R.string.room_comfort)
                binding.pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.temperature_humidity))
                binding.onOffSubtext.text = getString(R.string.on_off_subtext, getString(R.string.room_comfort).lowercase(Locale.ROOT), getString(R.string.room_comfort).lowercase(Locale.ROOT))

                binding.highSensitivityHeader.text = getString(R.string.room_temp_and_humidity)
                binding.highSensitivitySubtext.text = getString(R.string.room_temp_and_humidity_subtext)
                binding.lowSensitivityHeader.isVisible = false
                binding.lowSensitivitySubtext.isVisible = false

                binding.recordClipHeader.isVisible = false
                binding.recordClipSubtext.isVisible = false
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns to the idle full-screen state through the store rather than popping a back
        // stack, and returns true.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    companion object {
        private const val NOTIFICATION_TYPE = "notification-types"
        private const val NOTIFICATION_DSN = "notification-dsn"
        private const val LIMIT_VIDEO_DURATION = 7

        @JvmStatic
        fun newInstance(type: AlertType, dsn: String) = CameraNotificationsInfoFragment().also {
            it.arguments = Bundle().apply {
                putInt(NOTIFICATION_TYPE, type.ordinal)
                putString(NOTIFICATION_DSN, dsn)
            }
        }
    }
}
