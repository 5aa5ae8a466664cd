/*
 * A vertical LinearLayout that inflates CameraStatusBinding into itself and shows one camera's
 * connection, audio, wifi, video quality, DASA mode and push-notification state. Taps on its
 * controls become CameraAction2 messages or direct CameraViewModel calls, and observeModel
 * subscribes to the model's LiveData streams and feeds each value into a private setter. Most
 * setters compare against a cached field and touch the views only when the value differs, so those
 * fields must always mirror what is on screen. `model` has to be assigned before observeModel runs
 * or any control is tapped. A user tap on the notification switch goes to the model, and the model
 * can call back to undo the switch and show an error dialog.
 */
package com.galbelia.galbelia.ui

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.flow.state.CameraAction2
import app.camera.setup.CameraState
import camera.CameraStatus
import app.camera.setup.DasaMode
import app.camera.setup.DeviceEvent
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R
import app.databinding.CameraStatusBinding
import app.audio.DeviceInfo
import logging.Analytics
import app.redux.AppState2
import app.ui.AudioState
import app.ui.CheckState
import app.ui.DialogUtils
import app.util.themedColor
import app.ui.WifiStrength
import ui.toAudioIconFromInfo
import app.ui.toVideoQuality
import app.ui.toWifiSignal
import app.util.exhaustive
import app.viewmodel.CameraViewModel

class CameraStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Passing `this` as the parent attaches the inflated views directly to this layout.
     */
    private val binding = CameraStatusBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These start values act as the "already shown" state, so a first emission equal to them
     * changes no views. For example, a first connected value of true does nothing, while false
     * greys the controls out.
     */
    private var connected = true
    private var wifiLevel = WifiStrength.Disconnected
    private var audio = AudioState.Unknown
    private var dasaMode = DasaMode.Disabled
    private var notificationsSetting = CheckState.Unchecked
    private var videoQuality = DeviceEvent.VideoResolution()

    /**
     * Cached so that setVideoQuality can choose the label variant without waiting for another
     * resolutionVisible emission.
     */
    private var resolutionVisible = false

    /**
     * Does nothing when invoked. It is handed to the customization dialog as one of its button
     * callbacks.
     */
    private object DontShowAgainAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Does nothing when invoked. It is the single button callback of the unable-to-change dialog.
     */
    private object UnableToChangeAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Used as the second callback of the notifications-off dialog, so the switch stays unchecked.
     */
    private class ToggleOffAction(private val binding: CameraStatusBinding) : () -> Unit {
        override fun invoke() {
            binding.notificationsSwitch.isChecked = false
        }
    }

    /**
     * Every click listener and observeModel dereference this, so using them before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: CameraViewModel

    init {
        // Animates the children when setters switch their visibility between VISIBLE and GONE.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL
        binding.playButton.setOnClickListener {
            model.sendAction(CameraAction2.PlayAction)
        }
        binding.pauseButton.setOnClickListener {
            model.sendAction(CameraAction2.PauseAction)
        }
        binding.snapshotButton.setOnClickListener {
            model.sendAction(CameraAction2.SnapshotAction)
        }
        binding.muteButton.setOnClickListener {
            model.sendAction(CameraAction2.MuteAction)
        }
        binding.speakerButton.setOnClickListener {
            model.sendAction(CameraAction2.SpeakerAction)
        }
        binding.replayButton.setOnClickListener {
            model.sendAction(CameraAction2.ReplayAction)
        }
        binding.refreshButton.setOnClickListener {
            model.refresh()
        }

        // The icon is picked from the value before toggling. When expanded is true, it shows the
        // down chevron and then collapses the panel.
        binding.chevronButton.setOnClickListener { view ->
            val imageView = view as AnimatedImageView
            val image = if (expanded)
                R.drawable.ic_down_chevron
            else
                R.drawable.ic_up_chevron
            imageView.setImageResource(image)
            expanded = !expanded
            imageView.flipVertically()
        }

        // The tapped menu item's id goes unchanged to selectAudio.
        binding.audioButton.setOnClickListener { view ->
            val popup = PopupMenu(context, binding.audioButton)
            popup.menuInflater.inflate(R.menu.audio_pop_up_menu, popup.menu)
            popup.setOnMenuItemClickListener { menuItem ->
                model.selectAudio(menuItem.itemId)
                true
            }
            popup.show()
        }

        binding.camVideoClipsRow.setOnClickListener {
            model.record()
        }

        binding.restartButton.setOnClickListener {
            model.restart()
        }

        // This is a click listener rather than a checked-change listener, so the programmatic
        // isChecked writes in setNotificationsSetting, revertSwitch and ToggleOffAction don't loop
        // back here. By the time it runs, isChecked already holds the new state.
        binding.notificationsSwitch.setOnClickListener {
            onToggleNotifications(binding.notificationsSwitch.isChecked)
        }
    }

    /**
     * Call this once, after `model` is set, because each call adds another set of observers. It
     * casts context to MainActivity to use it as the lifecycle owner, so it throws if the view is
     * hosted anywhere else.
     */
    fun observeModel() {
        model.status.observe(context as MainActivity) { state ->
            binding.statusText.text = context.getString(state?.stringID ?: R.string.connecting)
        }
        // Only ConnectedState and ReconnectedState count as connected. Every other state,
        // including null, greys the controls out.
        model.cameraState.observe(context as MainActivity) { state ->
            setConnected(state == CameraState.ConnectedState || state == CameraStatus.ReconnectedState)
        }
        model.name.observe(context as MainActivity) { name ->
            binding.nameText.text = name
        }
        // A null audio value passes the current state back in, so setAudio sees no change.
        model.audio.observe(context as MainActivity) { audio ->
            setAudio(audio?.run { toAudioIconFromInfo(audio) } ?: this.audio)
        }
        // Unlike the other streams, null does not keep the old value. It resets the signal to
        // Disconnected.
        model.wifi.observe(context as MainActivity) { wifi ->
            setWifiConnectionLevel(wifi?.run { toWifiSignal(wifi) } ?: WifiStrength.Disconnected)
        }
        model.dasaMode.observe(context as MainActivity) { mode ->
            setDasaEnabled(mode ?: dasaMode)
        }
        model.videoQuality.observe(context as MainActivity) { quality ->
            setVideoQuality(quality ?: videoQuality)
        }
        model.resolutionVisible.observe(context as MainActivity) { visible ->
            setResolutionIsVisible(visible)
        }
        model.notificationsShown.observe(context as MainActivity) { visible ->
            notificationsShown = visible
        }
        // The system-level switch for the app's notifications overrides the model. If it is off,
        // SettingDisabled is shown whatever the model says. It is only checked again when this
        // stream emits.
        model.notificationsSetting.observe(context as MainActivity) { setting ->
            val builder = NotificationManagerCompat.from(context)
            val notificationsEnabled = builder.areNotificationsEnabled()
            setNotificationsSetting(
                if (!notificationsEnabled)
                    CheckState.SettingDisabled
                else
                    setting
            )
        }
        // Called when the model could not apply the switch change; undo it on the UI thread
        model.setRevertCallback {
            post { revertSwitch(binding, this) }
        }
        // Both this observer and the baseDeviceType observer set the clips row's visibility, so
        // whichever emits last wins.
        model.clipsRow.observe(context as MainActivity) { camera ->
            binding.camVideoClipsRow.isVisible = camera.isVisible
        }

        model.baseDeviceType.observe(context as MainActivity) { deviceType ->
            when (deviceType) {
                is DeviceInfo.BaseDeviceType.DeviceInfoRecordClip -> {
                    binding.videoStateIcon.setImageResource(R.drawable.owlet_cam_2_forward_facing)
                    binding.camVideoClipsRow.isVisible = true
                }
                is DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip -> {
                    binding.videoStateIcon.setImageResource(R.drawable.owlet_cam_forward_facing)
                    binding.camVideoClipsRow.isVisible = false
                }
            }.exhaustive
        }
    }

    private fun revertSwitch(binding: CameraStatusBinding, cameraStatusView: CameraStatusView) {
        // Inverting rather than writing a fixed value undoes whichever direction the user's tap
        // had moved the switch.
        binding.notificationsSwitch.isChecked = !binding.notificationsSwitch.isChecked
        DialogUtils.showDialog(
            cameraStatusView.context,
            R.string.unable_to_change,
            R.string.try_again_later,
            R.string.ok,
            UnableToChangeAction
        )
    }

    /**
     * Routes on the cached setting. When it is SettingDisabled, the switch is forced off, a dialog
     * offers the system settings, and the model is not told. Otherwise the customization dialog
     * may appear and the model receives the new value.
     */
    fun onToggleNotifications(isChecked: Boolean) {
        Analytics.AppLog.debug("Camera Push Notification - turn toggle: $isChecked")
        when (notificationsSetting) {
            CheckState.SettingDisabled -> {
                showNotificationsOffDialog()
            }
            else -> {
                showCustomizationDialog(isChecked)
                model.setNotificationsEnabled(isChecked)
            }
        }
    }

    /**
     * Reads the global store directly. The dialog appears only when customization is enabled and
     * the switch was turned on, so turning it off never shows it.
     */
    private fun showCustomizationDialog(isChecked: Boolean) {
        val appState2 = GalbeLiaApp.store().state() as AppState2
        val isNotificationEnabled = appState2.settings().cameraSettings().isNotificationCustomizationEnabled()

        if (isNotificationEnabled && isChecked) {
            context?.let { context ->
                DialogUtils.showDialog(
                    context,
                    context.getString(R.string.notification_customization),
                    context.getString(R.string.customization_subtext),
                    context.getString(R.string.ok),
                    context.getString(R.string.dont_show_again),
                    DontShowAgainAction,
                    { model.dismissCustomization() }
                )
            }
        }
    }

    /**
     * Unchecks the switch first, then returns the dialog or null.
     */
    private fun showNotificationsOffDialog(): AlertDialog? {
        binding.notificationsSwitch.isChecked = false
        return context?.let {
            DialogUtils.showDialog(
                it,
                it.getString(R.string.notifications_turned_off),
                it.getString(R.string.notifs_turned_off_subtext),
                it.getString(R.string.settings),
                it.getString(R.string.dismiss),
                { DialogUtils.openSettings(it) },
                ToggleOffAction(binding))
        }
    }

    /**
     * Only a change is applied. When disconnected, the audio and quality buttons are removed,
     * several controls are dimmed to 0.25 alpha, and the playback and clip controls are disabled;
     * reconnecting restores alpha 1.0 and re-enables them.
     */
    private fun setConnected(value: Boolean) {
        if (connected != value) {
            if (value) {
                binding.apply {
                    audioButton.visibility = View.VISIBLE
                    qualityButton.visibility = View.VISIBLE

                    statusIcon.alpha = 1.0f
                    restartIcon.alpha = 1.0f
                    restartButton.alpha = 1.0f
                    notificationsLayout.alpha = 1.0f
                    camVideoClipsRow.alpha = 1.0f
                    playButton.alpha = 1.0f

                    camVideoClipsRow.isEnabled = true
                    snapshotButton.isEnabled = true
                    replayButton.isEnabled = true
                    muteButton.isEnabled = true
                    playButton.isEnabled = true
                    speakerButton.isEnabled = true
                    pauseButton.isEnabled = true
                    qualityLabel.setTextAppearance(R.style.SecondaryButtonMintText)
                }
            } else {
                binding.apply {
                    audioButton.visibility = View.GONE
                    qualityButton.visibility = View.GONE

                    statusIcon.alpha = 0.25f
                    restartIcon.alpha = 0.25f
                    restartButton.alpha = 0.25f
                    notificationsLayout.alpha = 0.25f
                    camVideoClipsRow.alpha = 0.25f
                    playButton.alpha = 0.25f

                    camVideoClipsRow.isEnabled = false
                    snapshotButton.isEnabled = false
                    replayButton.isEnabled = false
                    muteButton.isEnabled = false
                    playButton.isEnabled = false
                    speakerButton.isEnabled = false
                    pauseButton.isEnabled = false
                    qualityLabel.setTextAppearance(R.style.SecondaryLightText)

                }
            }
            connected = value
        }
    }

    /**
     * The views are redrawn only on change. The field is written in both cases, and an equal value
     * leaves it the same.
     */
    private fun setAudio(value: AudioState) {
        if (audio != value) {
            binding.apply {
                audioIcon.setImageResource(value.drawableId)
                audioIconSecondary.setImageResource(value.drawableId)
                audioButton.text = context.getString(value.textId)
                audioButton.setTextColor(
                    themedColor(
                        context,
                        value.textColor,
                        context.theme
                    )
                )
            }
        }
        audio = value
    }

    private fun setWifiConnectionLevel(value: WifiStrength) {
        if (wifiLevel != value) {
            binding.apply {
                wifiIcon.setImageResource(value.drawableId)
                wifiIconSecondary.setImageResource(value.drawableId)
                wifiLabel.text = context.getText(value.textId)
                wifiLabel.setTextColor(
                    themedColor(
                        context,
                        value.textColor,
                        context.theme
                    )
                )
            }
        }
        wifiLevel = value
    }

    /**
     * Always rewrites both labels from the cached videoQuality, with no change check. The button
     * text also gets a trailing "▾" marker. Since setVideoQuality reads the cached
     * resolutionVisible, the labels end up correct whichever stream emits first.
     */
    private fun setResolutionIsVisible(value: Boolean) {
        binding.qualityButton.text = context.getString(
            videoQuality.toVideoQuality(value).menuId,
            videoQuality.resolution.intVal
        ) + "▾"
        binding.qualityLabel.text = context.getString(
            videoQuality.toVideoQuality(value).menuId,
            videoQuality.resolution.intVal
        )
        resolutionVisible = value
    }

    /**
     * If the first emission equals the default VideoResolution(), the labels stay unset until
     * resolutionVisible emits.
     */
    private fun setVideoQuality(value: DeviceEvent.VideoResolution) {
        if (videoQuality != value) {
            binding.qualityButton.text = context.getString(
                value.toVideoQuality(resolutionVisible).menuId,
                value.resolution.intVal
            ) + "▾"
            binding.qualityLabel.text = context.getString(
                value.toVideoQuality(resolutionVisible).menuId,
                value.resolution.intVal
            )
            videoQuality = value
        }
    }

    /**
     * The field starts at Disabled, so a first Disabled emission leaves the restart button and
     * DASA icon at their layout defaults. Manual and Auto differ only in which popup menu the
     * quality button opens.
     */
    private fun setDasaEnabled(value: DasaMode) {
        if (dasaMode != value) {
            when (value) {
                DasaMode.Disabled -> {
                    binding.restartButton.visibility = View.GONE
                    binding.dasaIcon.visibility = View.GONE
                }
                DasaMode.Manual -> {
                    setDasaMenu(R.menu.manual_video_quality_menu)
                }
                DasaMode.Auto -> {
                    setDasaMenu(R.menu.video_quality_menu)
                }
            }
            dasaMode = value
        }
    }

    private fun setDasaMenu(menu: Int) {
        binding.restartButton.visibility = View.VISIBLE
        binding.dasaIcon.visibility = View.VISIBLE

        // Replaces any earlier listener, so the quality button always opens the menu for the
        // latest mode.
        binding.qualityButton.setOnClickListener { view ->
            val popup = PopupMenu(context, view)
            popup.menuInflater.inflate(menu, popup.menu)
            popup.setOnMenuItemClickListener { menuItem ->
                model.selectQuality(menuItem.itemId)
                true
            }
            popup.show()
        }
    }

    /**
     * Switch state, icon tint, enablement and alpha all come from the CheckState's own properties.
     */
    private fun setNotificationsSetting(value: CheckState) {
        if (notificationsSetting != value) {
            binding.notificationsSwitch.isChecked = value.boolState
            binding.notificationsIcon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    value.colorId
                )
            )
            binding.notificationsSwitch.isEnabled = value.enabled
            binding.notificationsIcon.alpha = if (value.enabled) 1f else .25f
            binding.notificationsBell.setColorFilter(
                ContextCompat.getColor(
                    context,
                    value.colorId
                )
            )
            notificationsSetting = value
        }
    }

    fun setDSN(dsn: String) {
        model.setDsn(dsn)
    }

    /**
     * The property initializer writes the backing field directly, so the setter first runs on the
     * first chevron tap. Collapsing reads dasaMode and notificationsShown only at that moment.
     * Later changes to them don't update the collapsed panel's quality row, divider or bell until
     * the next collapse.
     */
    private var expanded = true
        set(value) {
            if (field != value) {
                if (value) {
                    binding.collapsedPanel.visibility = GONE
                    binding.expandedPanel.visibility = VISIBLE
                } else {
                    binding.collapsedPanel.visibility = VISIBLE

                    binding.qualityRow.visibility = when (dasaMode) {
                        DasaMode.Disabled -> GONE
                        else -> VISIBLE
                    }
                    binding.qualityLabel.visibility = binding.qualityRow.visibility
                    binding.divider.visibility = if (notificationsShown) VISIBLE else GONE
                    binding.notificationsBell.visibility = binding.divider.visibility

                    binding.expandedPanel.visibility = GONE
                }
                field = value
            }
        }

    /**
     * Besides toggling the notifications row, this value decides the divider and bell visibility
     * when the panel collapses.
     */
    private var notificationsShown = false
        set(value) {
            if (field != value) {
                binding.notificationsLayout.visibility = if (value) VISIBLE else GONE
                field = value
            }
        }
}
