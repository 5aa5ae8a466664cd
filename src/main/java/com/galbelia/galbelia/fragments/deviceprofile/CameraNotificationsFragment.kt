/*
 * Shows and edits one camera's alert settings for cry, motion, sound and room comfort (temperature
 * and humidity range), for the device key passed in the fragment arguments. A view model built
 * from that key, the app Store and LocaleInfo publishes a state flow. While the view is started,
 * the fragment collects that flow and does one of three things: shows a connecting or no-internet
 * banner with the controls disabled, shows a failure dialog, or binds a Loaded state into the
 * sliders, toggles, interval buttons and record-video checkboxes. Listeners send each edit to the
 * view model. Toggles are set back at once, so they only show a value once it returns in a later
 * Loaded state.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.slider.LabelFormatter
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.CameraNotificationsBinding
import app.ui.hourFromSeconds
import app.ui.menuToTimeSeconds
import app.ui.minutesFromSeconds
import app.preferences.Store
import app.redux.AppState2
import app.account.LocaleInfo
import app.viewmodel.AlertType
import app.viewmodel.CameraNotificationState
import app.viewmodel.CameraNotificationsViewModel
import app.viewmodel.SensorSettings
import app.viewmodel.ThresholdSettings
import app.ui.DialogUtils
import app.ui.SleepTimer
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Keeps no screen state of its own beyond the binding and view model. Every shown value comes from
 * the latest Loaded state bound by applyState.
 */
class CameraNotificationsFragment :
  OwletFragment(R.layout.fragment_camera_notifications) {

  private val binding by viewBinding(CameraNotificationsBinding::bind)

  /**
   * The viewModels delegate scopes the view model to this fragment and keeps it across
   * configuration changes, so the factory runs only when the store has no instance yet. The
   * argument key must match the one newInstance writes. A missing argument or a null bundle gives
   * an empty device key.
   */
  private val viewModel: CameraNotificationsViewModel by viewModels {
    viewModelFactory {
      initializer {
        CameraNotificationsViewModel(
          deviceKey = arguments?.getString("camera-dsn").orEmpty(),
          store = with(di) {
            // Resolved synchronously from the Kodein container exposed as di at the moment the
            // view model is created.
            direct.instance<Store<AppState2>>()
          },
          localeInfo = with(di) {
            direct.instance<LocaleInfo>()
          },
        )
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    super.onViewCreated(view, savedInstanceState)

    // Goes through onBackPressed, so the view model decides where back navigation leads.
    binding.backButton.setOnClickListener {
      onBackPressed()
    }

    with(binding) {
      learnMoreAboutCry.setOnClickListener { viewModel.openLearnMore(AlertType.Cry) }

      // Sent once when the finger lifts, not on every drag step. toInt truncates, so a low value
      // of 3.9 is sent as 3.
      crySeekBar.setOnStopTouch { _ ->
        viewModel.updateAlertValue(AlertType.Cry, crySeekBar.currentLowValue.toInt())
      }

      // The checked value read here is treated as the requested state. Writing its inverse
      // straight back leaves the toggle showing the current setting until the view model emits a
      // new state.
      cryToggle.setOnClickListener {
        val enabled = cryToggle.isChecked
        cryToggle.isChecked = !enabled
        // Turning on is sent directly. Turning off first goes through showSensitivityDialog, which
        // disables the alert only if the user accepts.
        if (enabled) {
          viewModel.setAlertEnabled(AlertType.Cry, enabled)
        } else if (!enabled) {
          showSensitivityDialog(AlertType.Cry)
        }
      }

      // Builds a fresh popup on every click, inflates the interval choices and retitles them
      // before showing. Returning true from the item listener marks the click as handled.
      cryTimeButton.setOnClickListener {
        PopupMenu(context, cryTimeButton).apply {
          menuInflater.inflate(R.menu.notifications_cry_time_menu, menu)
          // set title for each menu item dynamically
          setTimeMenuTitles(this)
          setOnMenuItemClickListener { item ->
            viewModel.setAlertInterval(AlertType.Cry, item.itemId.menuToTimeSeconds())
            true
          }
        }.show()
      }

      // Forwards every checked change for the cry alert, including changes that happen while the
      // view is bound.
      cryRecordVideoCheckBox.setOnCheckedChangeListener { _, enabled ->
        viewModel.setRecordVideoClip(AlertType.Cry, enabled)
      }
    }

    with(binding) {
      learnMoreAboutMotion.setOnClickListener { viewModel.openLearnMore(AlertType.Motion) }

      motionSeekBar.setOnStopTouch { _ ->
        viewModel.updateAlertValue(AlertType.Motion, motionSeekBar.currentLowValue.toInt())
      }

      motionToggle.setOnClickListener {
        val enabled = motionToggle.isChecked
        motionToggle.isChecked = !enabled
        if (enabled) {
          viewModel.setAlertEnabled(AlertType.Motion, enabled)
        } else if (!enabled) {
          showSensitivityDialog(AlertType.Motion)
        }
      }

      motionTimeButton.setOnClickListener {
        PopupMenu(context, motionTimeButton).apply {
          // Motion and sound share this menu resource. Cry uses its own menu and room comfort
          // picks between two.
          menuInflater.inflate(R.menu.notifications_time_menu, menu)
          // set title for each menu item dynamically
          setTimeMenuTitles(this)
          setOnMenuItemClickListener { item ->
            viewModel.setAlertInterval(AlertType.Motion, item.itemId.menuToTimeSeconds())
            true
          }
        }.show()
      }

      motionRecordVideoCheckBox.setOnCheckedChangeListener { _, enabled ->
        viewModel.setRecordVideoClip(AlertType.Motion, enabled)
      }
    }

    with(binding) {
      learnMoreAboutSound.setOnClickListener { viewModel.openLearnMore(AlertType.Sound) }

      soundSeekBar.setOnStopTouch { _ ->
        viewModel.updateAlertValue(AlertType.Sound, soundSeekBar.currentLowValue.toInt())
      }

      soundToggle.setOnClickListener {
        val enabled = soundToggle.isChecked
        soundToggle.isChecked = !enabled
        if (enabled) {
          viewModel.setAlertEnabled(AlertType.Sound, enabled)
        } else if (!enabled) {
          showSensitivityDialog(AlertType.Sound)
        }
      }

      soundTimeButton.setOnClickListener {
        PopupMenu(context, soundTimeButton).apply {
          menuInflater.inflate(R.menu.notifications_time_menu, menu)
          // set title for each menu item dynamically
          setTimeMenuTitles(this)
          setOnMenuItemClickListener { item ->
            viewModel.setAlertInterval(AlertType.Sound, item.itemId.menuToTimeSeconds())
            true
          }
        }.show()
      }

      soundRecordVideoCheckBox.setOnCheckedChangeListener { _, enabled ->
        viewModel.setRecordVideoClip(AlertType.Sound, enabled)
      }
    }

    with(binding) {
      learnMoreAboutRoomComfort.setOnClickListener { viewModel.openLearnMore(AlertType.RoomComfort) }

      // Temperature is a two-thumb range. The low thumb is sent as LowTemp, then the high thumb as
      // HighTemp, but the high value only when the slider has one. roundToInt sends 21.6 as 22 and
      // 21.4 as 21.
      temperatureSeekBar.setOnStopTouch { _ ->
        viewModel.updateAlertValue(AlertType.LowTemp, temperatureSeekBar.currentLowValue.roundToInt())
        temperatureSeekBar.currentHighValue?.let {
          viewModel.updateAlertValue(AlertType.HighTemp, it.roundToInt())
        }
      }

      // Same two-step update as temperature, mapped to LowHumidity and HighHumidity.
      humiditySeekBar.setOnStopTouch { _ ->
        viewModel.updateAlertValue(AlertType.LowHumidity, humiditySeekBar.currentLowValue.roundToInt())
        humiditySeekBar.currentHighValue?.let {
          viewModel.updateAlertValue(AlertType.HighHumidity, it.roundToInt())
        }
      }

      // Same confirm-before-off flow as the other toggles, applied to the whole room comfort
      // alert.
      comfortToggle.setOnClickListener {
        val enabled = comfortToggle.isChecked
        comfortToggle.isChecked = !enabled
        if (enabled) {
          viewModel.setAlertEnabled(AlertType.RoomComfort, enabled)
        } else if (!enabled) {
          showSensitivityDialog(AlertType.RoomComfort)
        }
      }

      comfortTimeButton.setOnClickListener {
        PopupMenu(context, comfortTimeButton).apply {
          // Reads the state's current value synchronously at click time, not through the collector
          // below.
          val state = viewModel.uiState().value
          // The elvis operator binds tighter than &&, so this is true only for a Loaded state
          // whose roomComfort exists and allows short intervals. Every other state, or a null
          // roomComfort, gives the standard menu.
          val showSmallInterval =
            state is CameraNotificationState.Loaded && state.roomComfort?.allowShortIntervals ?: false
          val menuResId =
            if (showSmallInterval) R.menu.comfort_notification_time_menu_short_interval else R.menu.comfort_notification_time_menu
          menuInflater.inflate(menuResId, menu)
          // set title for each menu item dynamically
          setTimeMenuTitles(this)
          setOnMenuItemClickListener { item ->
            viewModel.setAlertInterval(AlertType.RoomComfort, item.itemId.menuToTimeSeconds())
            true
          }
        }.show()
      }
    }

    // The collector lives in the view lifecycle's scope, so it ends when the view is destroyed,
    // even if the fragment itself is kept.
    with(viewLifecycleOwner) {
      lifecycleScope.launch {
        // Collection runs only while the view is at least STARTED. It is cancelled on stop and
        // started again on the next start, which collects the flow afresh.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
          // launchIn(this) ties the collector to the repeatOnLifecycle block, so cancelling the
          // block stops it. Each emission replaces whatever the previous state showed.
          viewModel.uiState()
            .onEach { state ->
              when (state) {
                CameraNotificationState.NoInternet ->
                  showNoInternet()

                CameraNotificationState.Connecting ->
                  showConnecting()

                // Only opens a dialog. Controls and banner stay as the previous state left them.
                CameraNotificationState.UpdateFailed ->
                  showUnableToChangeDialog()

                is CameraNotificationState.Loaded ->
                  applyState(state)
              }
            }
            .launchIn(this)
        }
      }
    }
  }

  /**
   * Leaves navigation to the view model and returns true to the caller in every case.
   */
  override fun onBackPressed(): Boolean {
    viewModel.onBack()
    return true
  }

  /**
   * Hides the no-internet image and shows the spinner. The two banner images are never visible
   * together.
   */
  private fun showConnecting() {
    disableControls()
    binding.noInternetImage.visibility = View.GONE
    binding.connectingProgress.visibility = View.VISIBLE
    binding.statusText.text = getString(R.string.connecting_to_camera)
    binding.statusLayout.visibility = View.VISIBLE
  }

  /**
   * Mirror of showConnecting with the image and spinner swapped. Controls stay disabled until a
   * Loaded state arrives.
   */
  private fun showNoInternet() {
    disableControls()
    binding.connectingProgress.visibility = View.GONE
    binding.noInternetImage.visibility = View.VISIBLE
    binding.statusText.text = getString(R.string.no_internet_connection)
    binding.statusLayout.visibility = View.VISIBLE
  }

  /**
   * Runs for every Loaded emission. It re-enables every control and hides the banner before
   * binding, so a recovery from Connecting or NoInternet needs no extra step.
   */
  private fun applyState(state: CameraNotificationState.Loaded) {
    enableControls()
    binding.statusLayout.visibility = View.GONE

    // The cry section appears only when the state is enabled and carries cry settings. Otherwise
    // it is hidden, whatever else the state holds.
    if (state.isEnabled && state.cry != null) {
      showCryLayout()
      showRoomComfortLayout()
      bindCryState(state.cry, state.shouldShowVideoClips)
    } else {
      hideCryLayout()
    }

    // A null sound or motion leaves those widgets as they were last bound, since neither has a
    // hide branch here.
    state.sound?.let { bindSoundState(it, state.shouldShowVideoClips) }
    state.motion?.let { bindMotionState(it, state.shouldShowVideoClips) }

    // Decides the final room comfort visibility. It runs after the cry branch, so a null
    // roomComfort hides the section even if that branch just showed it.
    if (state.roomComfort != null) {
      showRoomComfortLayout()
      bindRoomComfortState(state.roomComfort)
    } else {
      hideRoomComfortLayout()
    }
  }

  /**
   * Titles come from the item IDs rather than the menu resource. Each ID goes through
   * menuToTimeSeconds, the same mapping the click listeners use, so title and sent value always
   * agree.
   */
  private fun setTimeMenuTitles(popupMenu: PopupMenu) {
    for (i in 0 until popupMenu.menu.size()) {
      val menuItem = popupMenu.menu.getItem(i)
      val timeValue = menuItem.itemId.menuToTimeSeconds()

      // Values strictly below SleepTimer.OneHour.time are shown in minutes. A value equal to it or
      // larger is shown in hours.
      menuItem.title = if (timeValue < SleepTimer.OneHour.time) {
        getString(R.string.min, timeValue.minutesFromSeconds())
      } else {
        getString(R.string.hour, timeValue.hourFromSeconds())
      }
    }
  }

  /**
   * Shown only when a toggle is switched off. Accepting sends setAlertEnabled(type, false).
   * Cancelling does nothing, so the toggle stays on as it was set back.
   */
  private fun showSensitivityDialog(type: AlertType) {
    // Motion, Sound and Cry have their own labels. Any other type, including RoomComfort and the
    // temperature and humidity types, gets the room comfort label.
    val notificationType = when (type) {
      AlertType.Motion -> getString(R.string.motion_detection)
      AlertType.Sound -> getString(R.string.sound_detection)
      AlertType.Cry -> getString(R.string.cry_detection)
      else -> getString(R.string.room_comfort)
    }

    // When the fragment has no context, no dialog is shown and the alert stays on.
    context?.let {
      DialogUtils.showDialog(
        context = it,
        title = getString(R.string.sensitivity_pop_up_title, notificationType),
        message = getString(
          R.string.sensitivity_pop_up_subtext,
          notificationType.lowercase(Locale.ROOT)
        ),
        acceptLabel = getString(R.string.turn_off),
        cancelLabel = getString(R.string.cancel),
        onAccept = { viewModel.setAlertEnabled(type, false) },
        onCancel = {},
      )
    }
  }

  /**
   * Rewrites the whole cry section from one settings object. The video-clip flag applies only to
   * the checkbox visibility.
   */
  private fun bindCryState(cryState: SensorSettings, shouldShowVideoClipsFeature: Boolean) {
    binding.crySeekBar.run {
      // LABEL_GONE keeps the slider from showing a floating value label while it is dragged.
      labelBehavior = LabelFormatter.LABEL_GONE
      minValue = cryState.minValue
      maxValue = cryState.maxValue
      currentLowValue = cryState.currentValue.toFloat()
    }

    // Uses the same hour threshold as setTimeMenuTitles, with the expandable-button string
    // variants.
    binding.cryTimeButton.text = if (cryState.timeIntervalValue < SleepTimer.OneHour.time) {
      getString(R.string.min_with_expand, cryState.timeIntervalValue.minutesFromSeconds())
    } else {
      getString(R.string.hr_with_expand, cryState.timeIntervalValue.hourFromSeconds())
    }

    val isOn = cryState.isOn
    binding.cryToggle.isChecked = isOn
    binding.cryTimeBar.isVisible = isOn
    binding.crySeekBar.isVisible = isOn
    // The checkbox shows only when the alert is on and the video-clip feature is available. Its
    // checked value is still set when hidden, so it is correct once it appears.
    binding.cryRecordVideoCheckBox.isVisible = isOn && shouldShowVideoClipsFeature
    binding.cryRecordVideoCheckBox.isChecked = cryState.shouldRecordVideoClip
    binding.learnMoreAboutCry.isVisible = isOn
  }

  /**
   * Same binding rules as bindCryState, applied to the sound widgets.
   */
  private fun bindSoundState(soundState: SensorSettings, shouldShowVideoClipsFeature: Boolean) {
    binding.soundSeekBar.run {
      labelBehavior = LabelFormatter.LABEL_GONE
      minValue = soundState.minValue
      maxValue = soundState.maxValue
      currentLowValue = soundState.currentValue.toFloat()
    }

    binding.soundTimeButton.text = if (soundState.timeIntervalValue < SleepTimer.OneHour.time) {
      getString(R.string.min_with_expand, soundState.timeIntervalValue.minutesFromSeconds())
    } else {
      getString(R.string.hr_with_expand, soundState.timeIntervalValue.hourFromSeconds())
    }

    val isOn = soundState.isOn
    binding.soundToggle.isChecked = isOn
    binding.soundSeekBar.isVisible = isOn
    binding.soundTimeBar.isVisible = isOn
    binding.soundRecordVideoCheckBox.isVisible = isOn && shouldShowVideoClipsFeature
    binding.soundRecordVideoCheckBox.isChecked = soundState.shouldRecordVideoClip
    binding.learnMoreAboutSound.isVisible = isOn
  }

  /**
   * Same binding rules as bindCryState, applied to the motion widgets.
   */
  private fun bindMotionState(motionState: SensorSettings, shouldShowVideoClipsFeature: Boolean) {
    with(binding.motionSeekBar) {
      labelBehavior = LabelFormatter.LABEL_GONE
      minValue = motionState.minValue
      maxValue = motionState.maxValue
      currentLowValue = motionState.currentValue.toFloat()
    }

    binding.motionTimeButton.text = if (motionState.timeIntervalValue < SleepTimer.OneHour.time) {
      getString(R.string.min_with_expand, motionState.timeIntervalValue.minutesFromSeconds())
    } else {
      getString(R.string.hr_with_expand, motionState.timeIntervalValue.hourFromSeconds())
    }

    val isOn = motionState.isOn
    binding.motionToggle.isChecked = isOn
    binding.motionSeekBar.isVisible = isOn
    binding.motionSeekBar.isVisible = isOn
    binding.motionTimeBar.isVisible = isOn
    binding.motionRecordVideoCheckBox.isVisible = isOn && shouldShowVideoClipsFeature
    binding.motionRecordVideoCheckBox.isChecked = motionState.shouldRecordVideoClip
    binding.learnMoreAboutMotion.isVisible = isOn
  }

  /**
   * Binds both room comfort sliders. The end labels come from the range limits and the thumbs from
   * the current thresholds.
   */
  private fun bindRoomComfortState(roomComfortState: ThresholdSettings) {
    binding.temperatureSeekBar.run {
      // The limits are rounded for display, so a minimum of 15.5 is labelled with 16 (roundToInt
      // rounds ties up).
      minValueLabel = requireContext().getString(
        R.string.temp_label,
        roomComfortState.minTemperature.roundToInt(),
      )
      maxValueLabel = requireContext().getString(
        R.string.temp_label,
        roomComfortState.maxTemperature.roundToInt(),
      )
      // The range is assigned before the current low and high thumbs on each slider.
      minValue = roomComfortState.minTemperature
      maxValue = roomComfortState.maxTemperature
      currentLowValue = roomComfortState.currentLowTemperature.toFloat()
      currentHighValue = roomComfortState.currentHighTemperature.toFloat()
    }

    binding.humiditySeekBar.run {
      minValueLabel = requireContext().getString(
        R.string.humidity_label,
        roomComfortState.minHumidity.roundToInt(),
      )
      maxValueLabel = requireContext().getString(
        R.string.humidity_label,
        roomComfortState.maxHumidity.roundToInt(),
      )
      minValue = roomComfortState.minHumidity
      maxValue = roomComfortState.maxHumidity
      currentLowValue = roomComfortState.currentLowHumidity.toFloat()
      currentHighValue = roomComfortState.currentHighHumidity.toFloat()
    }

    binding.comfortTimeButton.text =
      if (roomComfortState.timeInterval < SleepTimer.OneHour.time) {
        getString(R.string.min_with_expand, roomComfortState.timeInterval.minutesFromSeconds())
      } else {
        getString(R.string.hr_with_expand, roomComfortState.timeInterval.hourFromSeconds())
      }

    // When off, the interval bar and both sliders are hidden, leaving only the toggle row.
    val isOn = roomComfortState.isOn
    binding.comfortToggle.isChecked = isOn
    binding.comfortTimeBar.isVisible = isOn
    binding.temperatureSeekBar.isVisible = isOn
    binding.humiditySeekBar.isVisible = isOn
    binding.learnMoreAboutRoomComfort.isVisible = isOn
  }

  /**
   * The section and its divider line are always shown or hidden together.
   */
  private fun showCryLayout() {
    binding.cryLayout.isVisible = true
    binding.cryDividerLine.isVisible = true
  }

  private fun hideCryLayout() {
    binding.cryLayout.isVisible = false
    binding.cryDividerLine.isVisible = false
  }

  /**
   * Called from both the cry branch and the room comfort branch of applyState.
   */
  private fun showRoomComfortLayout() {
    binding.roomComfortLayout.isVisible = true
    binding.dividerLine.isVisible = true
  }

  private fun hideRoomComfortLayout() {
    binding.roomComfortLayout.isVisible = false
    binding.dividerLine.isVisible = false
  }

  /**
   * Toggles, sliders and checkboxes are disabled outright. Interval buttons are dimmed to 25%
   * opacity and made unclickable instead.
   */
  private fun disableControls() {
    with(binding) {
      soundToggle.setEnabled(false)
      soundSeekBar.setEnabled(false)
      soundTimeButton.alpha = 0.25f
      soundTimeButton.isClickable = false
      soundRecordVideoCheckBox.setEnabled(false)

      motionToggle.setEnabled(false)
      motionSeekBar.setEnabled(false)
      motionTimeButton.alpha = 0.25f
      motionTimeButton.isClickable = false
      motionRecordVideoCheckBox.setEnabled(false)

      comfortToggle.setEnabled(false)
      temperatureSeekBar.setEnabled(false)
      humiditySeekBar.setEnabled(false)
      comfortTimeButton.alpha = 0.25f
      comfortTimeButton.isClickable = false

      cryToggle.setEnabled(false)
      crySeekBar.setEnabled(false)
      cryTimeButton.alpha = 0.25f
      cryTimeButton.isClickable = false
      cryRecordVideoCheckBox.setEnabled(false)
    }
  }

  /**
   * Reverses disableControls for each widget it touches. It runs on every Loaded state.
   */
  private fun enableControls() {
    with(binding) {
      soundToggle.setEnabled(true)
      soundSeekBar.setEnabled(true)
      soundTimeButton.alpha = 1f
      soundTimeButton.isClickable = true
      soundRecordVideoCheckBox.setEnabled(true)

      motionToggle.setEnabled(true)
      motionSeekBar.setEnabled(true)
      motionTimeButton.alpha = 1f
      motionTimeButton.isClickable = true
      motionRecordVideoCheckBox.setEnabled(true)

      comfortToggle.setEnabled(true)
      temperatureSeekBar.setEnabled(true)
      humiditySeekBar.setEnabled(true)
      comfortTimeButton.alpha = 1f
      comfortTimeButton.isClickable = true

      cryToggle.setEnabled(true)
      crySeekBar.setEnabled(true)
      cryTimeButton.alpha = 1f
      cryTimeButton.isClickable = true
      cryRecordVideoCheckBox.setEnabled(true)
    }
  }

  /**
   * Uses the resource-ID form of showDialog with a single acknowledge button that does nothing. It
   * is skipped when the fragment has no context.
   */
  private fun showUnableToChangeDialog() {
    context?.let {
      DialogUtils.showDialog(
        context = it,
        title = R.string.unable_to_change,
        message = R.string.check_cam_connection,
        acceptLabel = R.string.ok,
        onAccept = {},
      )
    }
  }

  companion object {

    /**
     * JvmStatic lets Java callers use newInstance as a static method. The argument key written
     * below is the one the view model factory reads.
     */
    @JvmStatic
    fun newInstance(deviceKey: String) =
      CameraNotificationsFragment().apply {
        arguments =
          Bundle().apply {
            putString("camera-dsn", deviceKey)
          }
      }
  }
}
