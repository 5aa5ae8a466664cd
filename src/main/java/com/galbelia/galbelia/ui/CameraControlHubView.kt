/*
 * Renders a camera control panel from a single UiState value and forwards user taps to an outside
 * Listener. Assigning uiState runs applyUiState, which updates the collapsed and expanded layouts,
 * the connection-dependent enabling, and the audio, video quality, wifi and notification rows.
 * Taps on buttons and rows call the matching Listener method. The audio and video quality rows
 * first open a PopupMenu, and the chosen item is mapped to a value and passed on. The view never
 * changes uiState itself, so the owner must assign a new state to reflect any choice.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.animation.LayoutTransition
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import app.audio.BackgroundSetting
import app.audio.DeviceInfo.BaseDeviceType
import app.databinding.CameraControlHubBinding
import app.ui.CameraStatus
import app.ui.DialogUtils
import com.galbelia.galbelia.ui.CameraControlViewModel.UiState
import com.galbelia.sleep.R
import kotlin.properties.Delegates

class CameraControlHubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: CameraControlHubBinding
    /**
     * Equality is used to skip redraws, so assigning a state equal to the current one does
     * nothing. No redraw happens at construction, and a first assignment equal to UiState() never
     * reaches applyUiState, leaving the layout's own defaults on screen.
     */
    var uiState: UiState by Delegates.observable(UiState()) { _, oldValue, newValue ->
        if (oldValue != newValue) applyUiState(newValue)
    }

    /**
     * Nullable, so every tap is silently dropped until an owner sets it.
     */
    var listener: Listener? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflates the bound layout with this view as its parent, so its views become this
        // LinearLayout's content.
        binding = CameraControlHubBinding.inflate(inflater, this)
        // Each button is wired to the handler named here, and each handler calls the Listener
        // method of the same name, whatever the button's id says.
        binding.wifiInfoButton.setOnClickListener(::onShareClick)
        binding.cameraAudioInfoButton.setOnClickListener(::onMuteClick)
        binding.cameraVideoQualityInfoButton.setOnClickListener(::onPlayPauseClick)
        binding.notificationsInfoButton.setOnClickListener(::onSpeakerClick)
        binding.cameraVideoClipsInfoButton.setOnClickListener(::onCaptureClick)
        binding.statusViewSettings.setOnClickListener(::onRecordClick)
        binding.expandCollapseButton.setOnClickListener(::onSettingsClick)
        binding.audioState.setOnClickListener(::onAudioRowClick)
        binding.camVideoClipsRow.setOnClickListener(::onFullscreenClick)
        // Reads the switch's checked value at click time. Setting isChecked in code does not
        // trigger this click listener, so applyUiState can update the switch without echoing a
        // change back.
        binding.notificationsOnSwitch.setOnClickListener { onNotificationsToggle() }
        // Animates the visibility changes of this layout's direct children, such as collapsing and
        // expanding.
        layoutTransition = LayoutTransition()
    }

    interface Listener {
        fun onShareRequested()
        fun onMuteRequested()
        fun onPlayPauseRequested()
        fun onSpeakerRequested()
        fun onCaptureRequested()
        fun onRecordRequested()
        fun onSettingsRequested()
        fun onVideoQualitySelected(newVideoQuality: CameraControlViewModel.VideoQuality)
        fun onAudioStateSelected(newAudioState: BackgroundSetting)
        fun onNotificationsChanged(isChecked: Boolean)
        fun onFullscreenRequested()
    }

    /**
     * Rebuilds every part of the panel from newState. Calls later in this method can override
     * visibility or alpha set by earlier calls, so the order of steps matters.
     */
    private fun applyUiState(newState: UiState) {
        if (newState.isCollapsed) {
            binding.expandedLayout.visibility = GONE
            binding.collapsedLayout.visibility = VISIBLE
            binding.expandCollapseButton.setImageResource(R.drawable.ic_up_chevron)
        } else {
            binding.expandedLayout.visibility = VISIBLE
            binding.collapsedLayout.visibility = GONE
            binding.expandCollapseButton.setImageResource(R.drawable.ic_down_chevron)
        }

        // A null cameraName falls back to the owlet_cam string resource.
        binding.cameraName.text = newState.cameraName ?: resources.getString(R.string.owlet_cam)

        // The when has no else branch, so adding a BaseDeviceType value makes this fail to compile
        // until it is mapped to an image.
        val cameraImageId = when (newState.cameraType) {
            BaseDeviceType.DeviceInfoNoRecordClip ->
                R.drawable.owlet_cam_forward_facing
            BaseDeviceType.DeviceInfoRecordClip ->
                R.drawable.owlet_cam_2_forward_facing
        }
        binding.statusViewImage.setImageResource(cameraImageId)

        updateConnectionStatus(newState.connectionStatus)
        // This runs after updateConnectionStatus, so it sets the clips row's visibility while the
        // connection check keeps its alpha and enabled state.
        binding.camVideoClipsRow.visibility = if (newState.areVideoClipsAvailable) VISIBLE else GONE
        updateAudioIcons(newState.audioState)
        updateVideoQualityRow(
            newState.videoQualityFeatureAvailability,
            newState.videoQuality,
            newState.videoResolution,
        )
        // One wifiQuality value supplies both icons and the label text.
        binding.wifiExpandedImage.setImageResource(newState.wifiQuality.drawableId)
        binding.wifiCollapsedImage.setImageResource(newState.wifiQuality.drawableId)
        binding.wifiState.text = resources.getString(newState.wifiQuality.textId)

        // updateConnectionStatus has already set this row's alpha; here only its visibility
        // changes.
        binding.notificationsRow.visibility =
            if (newState.shouldShowNotificationsFeature) VISIBLE else GONE
        binding.notificationsOnSwitch.isChecked = newState.notificationToggleState.isChecked
        binding.notificationsOnSwitch.isEnabled = newState.notificationToggleState.isEnabled
        // Checked uses colorPrimary and unchecked uses colorOnSurface. Enabled state only affects
        // alpha, which is 1 when enabled and 0.25 when disabled, on both the expanded and the
        // collapsed icon.
        val color =
            if (newState.notificationToggleState.isChecked) R.attr.colorPrimary else R.attr.colorOnSurface
        val convertedColor = DialogUtils.getThemeColor(context, color)
        binding.notificationsImage.setColorFilter(convertedColor)
        binding.notificationsImage.alpha = if (newState.notificationToggleState.isEnabled) 1f else 0.25f
        binding.notificationsCollapsedImage.setColorFilter(convertedColor)
        binding.notificationsCollapsedImage.alpha =
            if (newState.notificationToggleState.isEnabled) 1f else 0.25f
        binding.notificationsCollapsedImage.visibility =
            if (newState.shouldShowNotificationsFeature) VISIBLE else GONE
        binding.notificationLine.visibility =
            if (newState.shouldShowNotificationsFeature) VISIBLE else GONE
    }

    private fun showAutoQualityMenu(view: View) {
        // The menu is anchored to videoQualityState whichever view was clicked.
        val popup = PopupMenu(context, binding.videoQualityState)
        popup.menuInflater.inflate(R.menu.video_quality_menu, popup.menu)
        popup.setOnMenuItemClickListener(::onAutoQualityItemClick)
        popup.show()
    }

    /**
     * Any item id other than auto, low_def or standard_def maps to High.
     */
    private fun onAutoQualityItemClick(item: MenuItem): Boolean {
        val newQuality = when(item.itemId) {
            R.id.auto -> CameraControlViewModel.VideoQuality.Auto
            R.id.low_def -> CameraControlViewModel.VideoQuality.Low
            R.id.standard_def -> CameraControlViewModel.VideoQuality.Standard
            else -> CameraControlViewModel.VideoQuality.High
        }
        listener?.onVideoQualitySelected(newQuality)
        return true
    }

    private fun showManualQualityMenu(view: View) {
        val popup = PopupMenu(context, binding.videoQualityState)
        popup.menuInflater.inflate(R.menu.manual_video_quality_menu, popup.menu)
        popup.setOnMenuItemClickListener(::onManualQualityItemClick)
        popup.show()
    }

    /**
     * The manual menu has no Auto entry, so Auto can never be selected from it. For example,
     * tapping the standard_def item reports Standard, and any unmatched id reports High.
     */
    private fun onManualQualityItemClick(item: MenuItem): Boolean {
        val newQuality = when(item.itemId) {
            R.id.low_def -> CameraControlViewModel.VideoQuality.Low
            R.id.standard_def -> CameraControlViewModel.VideoQuality.Standard
            else -> CameraControlViewModel.VideoQuality.High
        }
        listener?.onVideoQualitySelected(newQuality)
        return true
    }

    private fun showAudioMenu() {
        val popup = PopupMenu(context, binding.audioState)
        popup.menuInflater.inflate(R.menu.audio_pop_up_menu, popup.menu)
        popup.setOnMenuItemClickListener(::onAudioItemClick)
        popup.show()
    }

    /**
     * Any item id other than on or background maps to Off.
     */
    private fun onAudioItemClick(item: MenuItem) : Boolean {
        val newAudio = when (item.itemId) {
            R.id.on -> BackgroundSetting.On
            R.id.background -> BackgroundSetting.Background
            else -> BackgroundSetting.Off
        }
        listener?.onAudioStateSelected(newAudio)
        return true
    }

    /**
     * Both when blocks cover every BackgroundSetting without an else, so a new value must be added
     * to each.
     */
    private fun updateAudioIcons(audioState: BackgroundSetting) {
        val imageId = when (audioState) {
            BackgroundSetting.On -> R.drawable.ic_dream_cam_audio_on
            BackgroundSetting.Off -> R.drawable.ic_dream_cam_audio_off
            BackgroundSetting.Background -> R.drawable.ic_dream_cam_audio_background
        }
        binding.audioExpandedImage.setImageResource(imageId)
        binding.audioCollapsedImage.setImageResource(imageId)
        val textId = when (audioState) {
            BackgroundSetting.On -> R.string.on
            BackgroundSetting.Off -> R.string.off
            BackgroundSetting.Background -> R.string.background
        }
        binding.audioState.text = resources.getString(textId)
    }

    /**
     * Only ReceivingVideoFootage and Connected count as online. For any other CameraStatus, the
     * rows dim to 0.25 alpha, the info buttons and clips row are disabled, the audio and quality
     * labels are hidden, and the collapsed quality text switches to colorOnSurface.
     */
    private fun updateConnectionStatus(connectionStatus: CameraStatus) {
        binding.cameraStatusText.text = resources.getString(connectionStatus.stringID)
        if (connectionStatus == CameraStatus.ReceivingVideoFootage
            || connectionStatus == CameraStatus.Connected
        ) {
            binding.audioState.visibility = VISIBLE
            binding.videoQualityState.visibility = VISIBLE
            binding.camAudioRow.alpha = 1f
            binding.camVideoQualityRow.alpha = 1f
            binding.camWifiRow.alpha = 1f
            binding.notificationsRow.alpha = 1f
            binding.camVideoClipsRow.alpha = 1f
            binding.camVideoClipsRow.isEnabled = true
            binding.cameraAudioInfoButton.isEnabled = true
            binding.cameraVideoClipsInfoButton.isEnabled = true
            binding.cameraVideoQualityInfoButton.isEnabled = true
            binding.notificationsInfoButton.isEnabled = true
            binding.wifiInfoButton.isEnabled = true
            binding.qualityCollapsedImage.setTextColor(
                DialogUtils.getThemeColor(context, R.attr.colorPrimary)
            )
        } else {
            binding.audioState.visibility = GONE
            binding.videoQualityState.visibility = GONE
            binding.camAudioRow.alpha = 0.25f
            binding.camVideoQualityRow.alpha = 0.25f
            binding.camWifiRow.alpha = 0.25f
            binding.notificationsRow.alpha = 0.25f
            binding.camVideoClipsRow.alpha = 0.25f
            binding.camVideoClipsRow.isEnabled = false
            binding.cameraAudioInfoButton.isEnabled = false
            binding.cameraVideoClipsInfoButton.isEnabled = false
            binding.cameraVideoQualityInfoButton.isEnabled = false
            binding.notificationsInfoButton.isEnabled = false
            binding.wifiInfoButton.isEnabled = false
            binding.qualityCollapsedImage.setTextColor(
                DialogUtils.getThemeColor(context, R.attr.colorOnSurface)
            )
        }
    }

    /**
     * Shows or hides the quality row and chooses which popup the quality label opens. It then
     * fills both quality labels with the same formatted text.
     */
    private fun updateVideoQualityRow(
        videoQualityFeatureAvailability: CameraControlViewModel.DasaAvailability,
        videoQuality: CameraControlViewModel.VideoQuality,
        videoResolution: Int
    ) {
        when (videoQualityFeatureAvailability) {
            CameraControlViewModel.DasaAvailability.Unavailable -> {
                binding.camVideoQualityRow.visibility = GONE
                binding.qualityCollapsedImage.visibility = GONE
                binding.qualityLine.visibility = GONE
                // Returns early, so the quality labels keep their last text while hidden.
                return
            }
            CameraControlViewModel.DasaAvailability.Manual -> {
                binding.camVideoQualityRow.visibility = VISIBLE
                binding.qualityCollapsedImage.visibility = VISIBLE
                binding.qualityLine.visibility = VISIBLE
                // clear any old binding we might have
                bindManualQualityClick()
            }
            CameraControlViewModel.DasaAvailability.Auto -> {
                binding.camVideoQualityRow.visibility = VISIBLE
                binding.qualityCollapsedImage.visibility = VISIBLE
                binding.qualityLine.visibility = VISIBLE
                bindAutoQualityClick()
            }
        }
        // videoResolution is passed as the format argument to every quality string, so each
        // resource must accept one integer argument.
        val text = when(videoQuality) {
            CameraControlViewModel.VideoQuality.Auto -> resources.getString(R.string.auto_with_resolution, videoResolution)
            CameraControlViewModel.VideoQuality.Low -> resources.getString(R.string.low_title, videoResolution)
            CameraControlViewModel.VideoQuality.Standard -> resources.getString(R.string.sd_title, videoResolution)
            CameraControlViewModel.VideoQuality.High -> resources.getString(R.string.hd_title, videoResolution)
        }
        binding.videoQualityState.text = text
        binding.qualityCollapsedImage.text = text
    }

    private fun bindAutoQualityClick() {
        // setOnClickListener replaces any earlier listener, so switching between Auto and Manual
        // never leaves two popups bound.
        binding.videoQualityState.setOnClickListener(::showAutoQualityMenu)
    }

    private fun bindManualQualityClick() {
        binding.videoQualityState.setOnClickListener(::showManualQualityMenu)
    }

    private fun onShareClick(view: View) {
        listener?.onShareRequested()
    }

    private fun onMuteClick(view: View) {
        listener?.onMuteRequested()
    }

    private fun onPlayPauseClick(view: View) {
        listener?.onPlayPauseRequested()
    }

    private fun onSpeakerClick(view: View) {
        listener?.onSpeakerRequested()
    }

    private fun onCaptureClick(view: View) {
        listener?.onCaptureRequested()
    }

    private fun onRecordClick(view: View) {
        listener?.onRecordRequested()
    }

    private fun onSettingsClick(view: View) {
        listener?.onSettingsRequested()
    }

    /**
     * This row only opens the audio popup; the Listener hears about it once an item is picked in
     * onAudioItemClick.
     */
    private fun onAudioRowClick(view: View) {
        showAudioMenu()
    }

    private fun onNotificationsToggle() {
        listener?.onNotificationsChanged(binding.notificationsOnSwitch.isChecked)
    }

    /**
     * Only reachable while the clips row is enabled, which updateConnectionStatus allows only when
     * online.
     */
    private fun onFullscreenClick(view: View) {
        listener?.onFullscreenRequested()
    }
}
