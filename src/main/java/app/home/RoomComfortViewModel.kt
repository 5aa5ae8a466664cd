package app.home

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.LocaleInfo
import app.camera.setup.DeviceEvent.Humidity
import app.camera.setup.DeviceEvent.Noise
import app.camera.setup.DeviceEvent.Temperature
import app.comfort.HumidityRange
import app.comfort.TemperatureRange
import app.comfort.getHumidityRange
import app.comfort.getTemperatureRange
import app.comfort.getToFahrenheitDouble
import app.flow.state.CameraAction2
import app.preferences.Store
import app.redux.AppState2
import app.ui.getCapabilityState
import app.ui.getDeviceForService
import app.ui.getServicesForUser
import app.ui.toNoiseLevel
import app.util.usesMetricSystem
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Turns the shared app store into room comfort readings for the selected monitoree's camera, and
 * sends navigation actions back through the same store.
 */
class RoomComfortViewModel(
  private val store: Store<AppState2>,
  private val localeProvider: LocaleInfo
) : ViewModel() {

  /**
   * Stays Loading until the first store state has been mapped, so collectors see Loading before
   * any data arrives.
   */
  private val mutableState = MutableStateFlow<UiState>(UiState.Loading)

  val state: StateFlow<UiState> = mutableState

  init {
    // Every store emission is rebuilt into a UiState, and distinctUntilChanged drops results equal
    // to the previous one. Equal data classes and the same objects therefore reach setState only
    // once, and collection stops when viewModelScope is cancelled.
    store.stateFlow
      .map { mapState(it) }
      .distinctUntilChanged()
      .onEach(::setState)
      .launchIn(viewModelScope)
  }

  /**
   * The locale chooses both the unit and the number. A metric locale shows tempCelsius unchanged,
   * while any other locale converts it to Fahrenheit and toInt truncates toward zero, so a
   * converted 71.6 is shown as 71.
   */
  private fun getTemperatureReading(
    temperature: Temperature?,
    isTemperatureOutOfRange: Boolean
  ): ReadingState =
    when {
      // A missing temperature becomes Unavailable and is never Disabled, because temperature has
      // no tracking toggle here.
      temperature == null -> ReadingState.Value.Unavailable
      else -> {
        val unitRes = when {
          localeProvider.defaultLocale.usesMetricSystem() -> R.string.global_camera_single_reading_unit_degrees_celsius
          else -> R.string.global_camera_single_reading_unit_degrees_fahrenheit
        }

        val reading = when {
          localeProvider.defaultLocale.usesMetricSystem() -> temperature.tempCelsius
          else -> getToFahrenheitDouble(temperature.tempCelsius)
            .toInt()
        }

        ReadingState.Value.Reading(reading, unitRes, isTemperatureOutOfRange)
      }
    }

  /**
   * The disabled check comes before the null check, so a tracked-off sensor shows Disabled even
   * when it has no data. A noise Reading never sets isIrregular, so noise alone cannot turn
   * Connected to the warning color.
   */
  private fun getNoiseReading(noise: Noise?, isNoiseTrackingEnabled: Boolean): ReadingState =
    when {
      !isNoiseTrackingEnabled -> ReadingState.Disabled
      noise == null -> ReadingState.Value.Unavailable
      else -> ReadingState.Value.Reading(
        value = -1,
        unit = -1,
        isIrregular = false,
        overrideValueWithStringRes = noise.toNoiseLevel.resId
      )
    }

  /**
   * Uses the same order as noise: tracking off gives Disabled, tracking on with no data gives
   * Unavailable, and otherwise the percent is shown with the out-of-range flag passed in.
   */
  private fun getHumidityReading(
    humidity: Humidity?,
    isHumidityTrackingEnabled: Boolean,
    isHumidityOutOfRange: Boolean
  ): ReadingState =
    when {
      !isHumidityTrackingEnabled -> ReadingState.Disabled
      humidity == null -> ReadingState.Value.Unavailable
      else -> ReadingState.Value.Reading(
        humidity.humidityPercent,
        R.string.global_camera_single_reading_unit_percentage,
        isHumidityOutOfRange
      )
    }

  fun onInfoClick() {
    store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.RoomComfortReadings))
  }

  /**
   * Walks from the selected monitoree to that user's services, then to the first Camera or
   * CameraV2 service, its device serial number, and finally the live camera. A null at any step,
   * including no monitoree, ends as Loading.
   */
  private fun mapState(state: AppState2): UiState {
    val monitoree = state.appState.navigationState.selectedMonitoree
    val babyName = monitoree?.firstName
    val patientId = monitoree?.id

    val services = state.core.firebaseDatabase.services
      .getServicesForUser(patientId)

    val cameraService = services.firstOrNull {
      it.serviceType is ServiceType.CameraV2 || it.serviceType is ServiceType.Camera
    }

    val liveCamera = when {
      cameraService == null -> null
      else -> state.core.getDeviceForService(cameraService)
        ?.dsn
        ?.let { state.cameraState.cameraServiceState.getLiveCamera(it) }
    }

    return when {
      liveCamera == null -> UiState.Loading
      else -> {
        // If no DreamSock or SmartSock3 service exists, the capability status stays null. Null is
        // not NotCapable, so the readings are still built.
        val liveUnderwearDeviceService = services.firstOrNull {
          it.serviceType is ServiceType.DreamSock || it.serviceType is ServiceType.SmartSock3
        }

        // Only checked when the sock service resolves to a device with a serial number
        val underwearFeatureStatus = liveUnderwearDeviceService
          ?.let { state.core.getDeviceForService(it) }
          ?.dsn
          ?.let { state.core.deviceCapabilitiesState.getCapabilityState(it) }

        when {
          // A sock device reported as NotCapable holds the card in Loading even though a live
          // camera exists.
          underwearFeatureStatus == FeatureStatus.NotCapable -> UiState.Loading
          else -> {
            // The safe casts turn a property of an unexpected type into null, which later shows as
            // Unavailable rather than failing.
            val temperature = liveCamera.property(Temperature::class) as? Temperature
            val noise = liveCamera.property(Noise::class) as? Noise
            val humidity = liveCamera.property(Humidity::class) as? Humidity

            val isNoiseTrackingEnabled = liveCamera.soundMotionEnabled
            val isHumidityTrackingEnabled = liveCamera.humidityEnabled
            val isTemperatureOutOfRange =
              liveCamera.getTemperatureRange() == TemperatureRange.Hot ||
                liveCamera.getTemperatureRange() == TemperatureRange.Cold

            // A range is flagged only when it is Humid or Dry, and only while humidity is tracked.
            val isHumidityOutOfRange = isHumidityTrackingEnabled && (
              liveCamera.getHumidityRange() == HumidityRange.Humid ||
                liveCamera.getHumidityRange() == HumidityRange.Dry)

            val isAnyIrregular = isTemperatureOutOfRange || isHumidityOutOfRange
            // Temperature counts whenever it is present, but humidity and noise count only while
            // their tracking is on. An untracked humidity value therefore cannot lift the state
            // out of Connecting.
            val isAnyReading =
              temperature != null || (humidity != null && isHumidityTrackingEnabled) || (noise != null && isNoiseTrackingEnabled)

            when {
              // With nothing to show, Connecting marks each tracked sensor Unavailable and each
              // untracked one Disabled. Temperature is set Unavailable inside Connecting itself.
              !isAnyReading ->
                UiState.Connecting(
                  when {
                    isNoiseTrackingEnabled -> ReadingState.Value.Unavailable
                    else -> ReadingState.Disabled
                  },
                  when {
                    isHumidityTrackingEnabled -> ReadingState.Value.Unavailable
                    else -> ReadingState.Disabled
                  },
                  babyName
                )
              // Only temperature and humidity can make the room uncomfortable. Their flags are
              // passed on so that the matching readings carry isIrregular.
              isAnyIrregular ->
                UiState.Connected(
                  R.string.global_camera_readings_card_view_room_status_uncomfortable,
                  getTemperatureReading(temperature, isTemperatureOutOfRange),
                  getNoiseReading(noise, isNoiseTrackingEnabled),
                  getHumidityReading(humidity, isHumidityTrackingEnabled, isHumidityOutOfRange),
                  babyName
                )
              else ->
                UiState.Connected(
                  R.string.global_camera_readings_card_view_room_status_comfortable,
                  getTemperatureReading(temperature, false),
                  getNoiseReading(noise, isNoiseTrackingEnabled),
                  getHumidityReading(humidity, isHumidityTrackingEnabled, false),
                  babyName
                )
            }
          }
        }
      }
    }
  }

  private fun setState(state: UiState) {
    mutableState.value = state
  }

  sealed class UiState {
    abstract val roomStatusStringRes: Int
    abstract val roomTempReading: ReadingState
    abstract val noiseReading: ReadingState
    abstract val humidityReading: ReadingState
    abstract val babyName: String?

    object Loading : UiState() {
      override val roomStatusStringRes: Int = -1
      override val roomTempReading: ReadingState = ReadingState.Disabled
      override val noiseReading: ReadingState = ReadingState.Disabled
      override val humidityReading: ReadingState = ReadingState.Disabled
      override val babyName = null
    }

    data class Connecting(
      override val noiseReading: ReadingState,
      override val humidityReading: ReadingState,
      override val babyName: String?
    ) : UiState() {
      override val roomStatusStringRes = R.string.global_camera_readings_card_view_room_status_connecting
      override val roomTempReading = ReadingState.Value.Unavailable
    }

    data class Connected(
      @StringRes val roomComfortStatusStringRes: Int,
      override val roomTempReading: ReadingState,
      override val noiseReading: ReadingState,
      override val humidityReading: ReadingState,
      override val babyName: String?
    ) : UiState() {

      /**
       * Returns the comfortable or uncomfortable string chosen in mapState.
       */
      override val roomStatusStringRes: Int
        get() = roomComfortStatusStringRes

      /**
       * Elvis binds tighter than ||, so each non-Reading state counts as false. Example: a Hot
       * temperature Reading with isIrregular true makes this true, whatever the other two readings
       * hold.
       */
      private val isAnyIrregular
        get() = (roomTempReading as? ReadingState.Value.Reading)?.isIrregular ?: false ||
          (noiseReading as? ReadingState.Value.Reading)?.isIrregular ?: false ||
          (humidityReading as? ReadingState.Value.Reading)?.isIrregular ?: false

      /**
       * Gives the warning color only when some Reading is irregular. On the comfortable path every
       * flag is false, so the on-surface color is used.
       */
      @get:ColorRes
      val statusColor
        get() = when {
          isAnyIrregular -> R.color.global_app_warning_color
          else -> R.color.global_app_on_surface_color
        }
    }
  }

  /**
   * Disabled means tracking is off, Unavailable means tracking is on but there is no value, and
   * Reading carries a value. When overrideValueWithStringRes is set, the UI shows that string
   * instead of value and unit.
   */
  sealed class ReadingState {
    object Disabled : ReadingState()
    sealed class Value : ReadingState() {
      object Unavailable : Value()
      data class Reading(
        val value: Int,
        @StringRes
        val unit: Int = -1,
        val isIrregular: Boolean,
        @StringRes
        val overrideValueWithStringRes: Int? = null
      ) : Value()
    }
  }

  companion object
}
