/*
 * Turns store state into one UiState for a sleep-quality screen, combining readings from a
 * selected sock and a selected camera. Setting a sock or camera id cancels that source's previous
 * collection and starts a new one on its own child scope of viewModelScope, so only the latest id
 * feeds the state. Each sock state change runs the update helpers as a chain of copies on the
 * current UiState, then updateControls sets visibility from feature flags and the sock's battery
 * status. Camera values are cached and written only while camera indicators are visible. The two
 * info methods only dispatch navigation actions.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.cancelChildren
import app.account.newChildScope
import app.audio.DeviceRegistry
import app.camera.setup.DeviceEvent
import app.flow.state.CameraAction2
import app.preferences.Store
import app.redux.AppState2
import app.sensor.OxygenValue
import app.sensor.SelectedSessionState
import app.sensor.SockDevice
import app.sensor.SockState
import app.sensor.SockStatus
import app.ui.formatHumidity
import app.ui.formatTemperature
import app.ui.toNoiseLevel
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class SleepQualityIndicatorViewModel(
  private val store: Store<AppState2>
) : ViewModel() {

  /**
   * Every update reads value, copies it and writes it back, so fields a helper does not touch keep
   * their last value.
   */
  private val mutableUiState: MutableStateFlow<UiState> =
    MutableStateFlow(UiState())

  val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

  /**
   * Separate child scopes let a sock change cancel only the sock collection while the camera
   * collection keeps running, and the other way round.
   */
  private val sockScope =
    viewModelScope.newChildScope()

  private val cameraScope =
    viewModelScope.newChildScope()

  /**
   * Compared in setSockId so that repeating the same id keeps the running collection.
   */
  private var sockId = ""

  private var cameraId = ""

  /**
   * True once a sock update produced a heart rate or an oxygen value; it lets a KICKING status
   * leave those readings on screen. Reset when the sock changes.
   */
  private var hasSockReadings = false

  /**
   * Gates newCamState, and is compared in setCameraIndicatorsVisible so repeated calls with the
   * same value do nothing.
   */
  private var cameraIndicatorsVisible = false

  /**
   * Most recent camera values, kept even while hidden so that showing the indicators can apply
   * them at once.
   */
  private var lastCameraIndicators: CameraSleepQualityIndicators? = null

  fun setSockId(sockId: String) {
    if (sockId != this.sockId) {
      this.sockId = sockId
      hasSockReadings = false
      // Cancelling first stops the old sock's collector before the new one starts, so states for
      // two socks never interleave. The UiState is not cleared here; the new sock's first state
      // overwrites the sock fields.
      sockScope.cancelChildren()
      // distinctUntilChanged on sockState skips store emissions that changed only other parts of
      // the app state.
      store.stateFlow
        .map { state -> state.sockState }
        .distinctUntilChanged()
        .onEach(::newSockState)
        .launchIn(sockScope)
    }
  }

  fun setCameraId(cameraId: String) {
    if (cameraId != this.cameraId) {
      cameraScope.cancelChildren()
      // mapNotNull drops emissions while the camera is not live, so the last written camera values
      // stay. distinctUntilChanged compares CameraSleepQualityIndicators by data-class equality,
      // so only changed readings or switches reach newCamState.
      store.stateFlow
        .mapNotNull { state ->
          state.cameraState.cameraServiceState.getLiveCamera(cameraId)
        }
        .map { camera ->
          val humidity = camera.property(DeviceEvent.Humidity::class) as? DeviceEvent.Humidity
          val noise = camera.property(DeviceEvent.Noise::class) as? DeviceEvent.Noise
          CameraSleepQualityIndicators(
            temperature = camera.property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature,
            humidity = humidity,
            humidityEnabled = camera.humidityEnabled,
            noise = noise,
            noiseEnabled = camera.soundMotionEnabled
          )
        }
        .distinctUntilChanged()
        .onEach(::newCamState)
        .launchIn(cameraScope)
      // The id is stored after the new collection is launched; a repeat call with the same id
      // returns early above.
      this.cameraId = cameraId
    }
  }

  /**
   * Hiding sets all three camera visibilities false. Showing sets them true and then replays the
   * cached values, whose humidityEnabled and noiseEnabled flags overwrite the humidity and noise
   * visibility, while temperature visibility stays true.
   */
  fun setCameraIndicatorsVisible(visible: Boolean) {
    if (visible != cameraIndicatorsVisible) {
      val currentState = mutableUiState.value
      mutableUiState.value =
        currentState.copy(
          camHumidityVisibility = visible,
          camNoiseVisibility = visible,
          camTempVisibility = visible
        )
      cameraIndicatorsVisible = visible
      if (visible) lastCameraIndicators?.let(::newCamState)
    }
  }

  /**
   * Snapshot of one camera's readings and switches; equality of this data class decides what
   * distinctUntilChanged passes on.
   */
  data class CameraSleepQualityIndicators(
    val temperature: DeviceEvent.Temperature?,
    val humidity: DeviceEvent.Humidity?,
    val humidityEnabled: Boolean,
    val noise: DeviceEvent.Noise?,
    val noiseEnabled: Boolean
  )

  private fun updateMovement(
    state: UiState,
    smartSock: SockDevice
  ): UiState {
    // The sock's MOVEMENT reading is held as sleepScore (movement holds the heart rate).
    val movement: Int? = smartSock.sleepScore

    /**
     * Example: 3 gives still, 6 gives wiggling, 26 gives active; null or a negative value falls
     * through to the double dash.
     */
    return state.copy(
      movementStringResource =
        when {
          movement != null && movement in 0..5 -> {
            R.string.movement_status_value_still
          }

          movement != null && movement in 6..25 -> {
            R.string.movement_status_value_wiggling
          }

          movement != null && movement > 25 -> {
            R.string.movement_status_value_active
          }

          else -> {
            R.string.double_dash
          }
        }
    )
  }

  private fun updateOxygen(state: UiState, smartSock: SockDevice): UiState {

    // isGlobalAppEnabled here is the value written by the previous updateControls run, which
    // happens after this chain, so it reflects battery status from the prior sock state.
    val oxygenTenMinuteEnabled = !state.isGlobalAppEnabled &&
        isLiveMovementEnabled()

    // The live oxygen reading is taken from steps; null means no reading.
    var value: Float? = smartSock.steps
      ?.toFloat()

    var stringResource: Int = R.string.oxygen_value_percentage

    if (oxygenTenMinuteEnabled) {
      // For Off/Default and Unknown, value keeps the live oxygen reading and only the text
      // resource changes. Only a Value replaces the number.
      when (val oxygenTenMinute = smartSock.connectionType) {
        OxygenValue.Off, OxygenValue.Default -> {
          stringResource = R.string.double_dash
        }

        OxygenValue.Unknown -> {
          stringResource = R.string.tracking_indicator
        }

        is OxygenValue.Value -> {
          // Example: a live 97 and a ten-minute Value of 95 give oxygen 95 with the percentage
          // text.
          value = oxygenTenMinute.value
            .toFloat()
        }
      }
    } else {
      // Outside the ten-minute mode, only a missing live reading switches the text to the double
      // dash; the value stays null.
      value ?: run { stringResource = R.string.double_dash }
    }

    // Red only for the three statuses that include low oxygen; heart-rate-only alerts leave oxygen
    // in the normal colors.
    val readingsColor: ReadingsColor = when (smartSock.status) {
      SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
      SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
      SockStatus.LOW_OXYGEN -> {
        ReadingsColor(
          iconColor = R.color.alert_red,
          textColor = R.color.alert_red
        )
      }

      else -> {
        ReadingsColor(
          iconColor = R.color.mint,
          textColor = R.color.primary_text
        )
      }
    }

    // The label follows the same mode flag, so the title names the ten-minute average whenever
    // that mode chose the text above.
    return state.copy(
      oxygen = value,
      oxygenStringResource = stringResource,
      oxygenLabel =
        if (oxygenTenMinuteEnabled) {
          R.string.oxygen_ten_minute_average_title
        } else {
          R.string.oxygen
        },
      oxygenTenMinuteEnabled = oxygenTenMinuteEnabled,
      oxygenReadingsColor = readingsColor
    )
  }

  private fun updateHeartRate(state: UiState, smartSock: SockDevice): UiState {
    // A heart rate of -1 counts as no reading. The sock's HEART_RATE reading is held as movement
    // (heartRate holds the charge status).
    val hrValue: Int? = smartSock.movement
      ?.takeIf { it != -1 }

    // Example: 120 bpm gives 2.0 and 60 gives 1.0; no reading gives 0, matching the default.
    val hrAnimationSpeed: Float =
      (hrValue?.toFloat() ?: 0f) / 60f

    // Since -1 was already turned into null, this is true exactly when a reading is present.
    val hrReadingAvailable: Boolean = hrValue != null &&
        hrValue != -1

    // Red for the four statuses involving heart rate, including the combined alerts; LOW_OXYGEN
    // alone keeps normal colors.
    val readingsColor: ReadingsColor = when (smartSock.status) {
      SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
      SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
      SockStatus.LOW_HEART_RATE,
      SockStatus.HIGH_HEART_RATE -> {
        ReadingsColor(
          iconColor = R.color.alert_red,
          textColor = R.color.alert_red
        )
      }

      else -> {
        ReadingsColor(
          iconColor = R.color.mint,
          textColor = R.color.primary_text
        )
      }
    }

    return state.copy(
      hrValue = hrValue,
      hrAnimationSpeed = hrAnimationSpeed,
      hrReadingAvailable = hrReadingAvailable,
      hrReadingsColor = readingsColor
    )
  }

  /**
   * Each alert status maps to its own description; every other status, including KICKING,
   * DISCOMFORT and LOW_SOCK_BATTERY, shows the normal-state text.
   */
  private fun applySleepStatus(state: UiState, smartSock: SockDevice): UiState {
    return state.copy(
      liveReadingStateResource = when (smartSock.status) {
        SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT -> {
          R.string.low_oxygen_low_heart_rate_readings
        }

        SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> {
          R.string.low_oxygen_high_heart_rate_readings
        }

        SockStatus.LOW_HEART_RATE -> {
          R.string.low_heart_rate_readings
        }

        SockStatus.LOW_OXYGEN -> {
          R.string.low_oxygen_readings
        }

        SockStatus.HIGH_HEART_RATE -> {
          R.string.high_heart_rate_readings
        }

        else -> {
          R.string.live_health_readings_normal_state
        }
      }
    )
  }

  /**
   * Only wakings changes here. It is 0 when no child is selected, when the map has no entry for
   * that child, or when the entry is not a SelectedSession or has no data point.
   */
  private fun applyBattery(state: UiState, sockState: SockState): UiState {
    // Wakings are those of the selected child's current session.
    val monitoreeId = store.state.appState.navigationState.selectedMonitoree?.id
    return state.copy(
      wakings =
        (monitoreeId?.let { sockState.dreamSockCurrentSessionState.sleepHistoryCurrentSessionResultMap[it] }
          as? SelectedSessionState.SelectedSession)?.sleepSessionDataPoint?.wakingsCount ?: 0
    )
  }

  private fun newSockState(sockState: SockState) {
    // Null when sockId is not in the registry or names a device that is not a sock; then only the
    // controls are recomputed.
    val smartSock: SockDevice? = sockState.smartSocks
      .findSockState(sockId)
    when {
      smartSock != null -> {
        when (smartSock.status) {
          SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
          SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
          SockStatus.LOW_HEART_RATE,
          SockStatus.LOW_OXYGEN,
          SockStatus.HIGH_HEART_RATE,
          SockStatus.KICKING,
          SockStatus.LOW_SOCK_BATTERY,
          SockStatus.DISCOMFORT,
          SockStatus.NORMAL -> {
            // A kicking status keeps the readings already shown and skips the control update.
            if (smartSock.status == SockStatus.KICKING &&
              hasSockReadings
            ) {
              return
            }
            val currentState = mutableUiState.value
            // Each helper copies the previous result and they set separate fields, but
            // updateOxygen reads isGlobalAppEnabled from the state it receives.
            val newState =
              applySleepStatus(
                applyBattery(
                  updateMovement(
                    updateOxygen(updateHeartRate(currentState, smartSock), smartSock),
                    smartSock
                  ),
                  sockState
                ),
                smartSock
              )
            // Example: heart rate null with oxygen 97 counts as having readings; both null clears
            // the flag, so a following KICKING state updates again.
            hasSockReadings = !(
                newState.hrValue == null &&
                  newState.oxygen == null
                )
            mutableUiState.value = newState
          }

          else -> {
            // In this branch the mode comes from the oxygen feature flag, not from
            // isGlobalAppEnabled as in updateOxygen.
            val oxygenTenMinuteEnabled =
              !isLiveOxygenEnabled() &&
                isLiveMovementEnabled()
            val currentState = mutableUiState.value
            // Any status outside the list blanks every sock reading and uses neutral colors and
            // the normal-state text; hasSockReadings is left unchanged.
            val newState =
              currentState.copy(
                hrValue = null,
                hrAnimationSpeed = 0f,
                hrReadingAvailable = false,
                hrReadingsColor =
                  ReadingsColor(
                    iconColor = R.color.primary_text,
                    textColor = R.color.primary_text
                  ),
                oxygen = null,
                oxygenStringResource = R.string.double_dash,
                oxygenLabel =
                  if (oxygenTenMinuteEnabled) {
                    R.string.oxygen_ten_minute_average_title
                  } else {
                    R.string.oxygen
                  },
                oxygenTenMinuteEnabled = oxygenTenMinuteEnabled,
                oxygenReadingsColor =
                  ReadingsColor(
                    iconColor = R.color.primary_text,
                    textColor = R.color.primary_text
                  ),
                wakings = 0,
                movementStringResource = R.string.double_dash,
                liveReadingStateResource = R.string.live_health_readings_normal_state,
                liveReadingsColor = R.color.secondary_text
              )
            mutableUiState.value = newState
          }
        }
      }

      else -> {
        // No sock with this id; leave the state as is.
      }
    }

    // Runs for a missing sock and after both status branches, but not when the KICKING early
    // return fires.
    updateControls()
  }

  /**
   * Recomputed from the current flags and battery status after each sock state; with a low battery
   * both readings hide and isGlobalAppEnabled becomes true.
   */
  private fun updateControls() {
    val currentState = mutableUiState.value
    val newState =
      currentState.copy(
        hrVisibility = isLiveHeartRateEnabled() &&
          !isBatteryLow(),
        oxygenVisibility =
          (
            isLiveOxygenEnabled() ||
              isLiveMovementEnabled()
            ) &&
            !isBatteryLow(),
        isGlobalAppEnabled = isBatteryLow()
      )
    mutableUiState.value = newState
  }

  private fun newCamState(cameraSleepQualityIndicators: CameraSleepQualityIndicators) {
    // While the indicators are hidden, incoming camera values are stored and applied once shown.
    lastCameraIndicators = cameraSleepQualityIndicators
    if (cameraIndicatorsVisible) {
      val currentState = mutableUiState.value
      // Humidity shows "--" and noise the double dash when there is no reading; temperature is
      // formatted from the possibly null event, once for its string and once for its locale
      // resource.
      mutableUiState.value =
        currentState.copy(
          camHumidityVisibility = cameraSleepQualityIndicators.humidityEnabled,
          camHumidity = cameraSleepQualityIndicators.humidity
            ?.formatHumidity()
            ?: "--",
          camNoiseVisibility = cameraSleepQualityIndicators.noiseEnabled,
          camNoiseResource = cameraSleepQualityIndicators.noise?.toNoiseLevel?.resId
            ?: R.string.double_dash,
          camTempString = cameraSleepQualityIndicators
            .temperature
            .formatTemperature()
            .formattedString,
          camTempLocaleResource = cameraSleepQualityIndicators
            .temperature
            .formatTemperature()
            .locale
        )
    }
  }

  /**
   * The flag helpers read the store at call time and are not collected, so a flag change takes
   * effect only with the next sock state.
   */
  private fun isLiveOxygenEnabled(): Boolean {
    return store.state.sockState.featureFlagState.sleepRealTimeOxygenLevel.value
  }

  private fun isLiveHeartRateEnabled(): Boolean {
    return store.state.sockState.featureFlagState.sleepRealTimeHeartRate.value
  }

  /**
   * Reads the ten-minute average oxygen flag, which callers use both to switch that mode on and as
   * one condition for oxygen visibility.
   */
  private fun isLiveMovementEnabled(): Boolean {
    return store.state.sockState.featureFlagState.tenMinuteAverageOxygen.value
  }

  /**
   * Only dispatches a navigation action for the heart-rate info destination; no UI state changes.
   */
  fun showHeartRateInfo() {
    store.dispatch(
      action = NavigationAction.ShowInfoNavigationAction(
        destination = CameraAction2.HeartRateInfoDestination
      )
    )
  }

  fun showOxygenInfo() {
    store.dispatch(
      action = NavigationAction.ShowInfoNavigationAction(
        destination = CameraAction2.InfoDestination3
      )
    )
  }

  /**
   * Returns null both when no device is registered under the id and when that device is not a
   * SockDevice.
   */
  private fun DeviceRegistry.findSockState(
    deviceId: String
  ): SockDevice? {
    return when (val device = this[deviceId]) {
      is SockDevice -> device
      else -> null
    }
  }

  private fun isBatteryLow(): Boolean {
    // The selected sock's low battery.
    return store.state.sockState.smartSocks.findSockState(sockId)?.status == SockStatus.LOW_SOCK_BATTERY
  }

  companion object {}

  /**
   * Defaults show placeholders and hide every indicator until the first sock or camera update and
   * updateControls have run.
   */
  data class UiState(
    val hrValue: Int? = null,
    val hrAnimationSpeed: Float = 0f,
    val hrReadingAvailable: Boolean = false,
    val hrVisibility: Boolean = false,
    val hrReadingsColor: ReadingsColor =
      ReadingsColor(
        iconColor = R.color.mint,
        textColor = R.color.primary_text
      ),
    val oxygen: Float? = null,
    val oxygenStringResource: Int = R.string.double_dash,
    val oxygenVisibility: Boolean = false,
    val oxygenLabel: Int =
      R.string.oxygen_ten_minute_average_title,
    val oxygenTenMinuteEnabled: Boolean = false,
    val oxygenReadingsColor: ReadingsColor =
      ReadingsColor(
        iconColor = R.color.mint,
        textColor = R.color.primary_text
      ),
    val wakings: Int = 0,
    val movementStringResource: Int = R.string.double_dash,
    val camHumidityVisibility: Boolean = false,
    val camHumidity: String = "--",
    val camNoiseVisibility: Boolean = false,
    val camNoiseResource: Int = R.string.double_dash,
    val camTempString: String = "",
    val camTempLocaleResource: Int = R.string.double_dash,
    val camTempVisibility: Boolean = false,
    val liveReadingStateResource: Int =
      R.string.live_health_readings_normal_state,
    val liveReadingsColor: Int = R.color.secondary_text,
    val isGlobalAppEnabled: Boolean = false
  )

  /**
   * Both fields are color resource ids, one for the icon and one for the text.
   */
  data class ReadingsColor(
    val iconColor: Int,
    val textColor: Int
  )
}
