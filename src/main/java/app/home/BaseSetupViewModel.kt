/*
 * Turns the shared store's state into a UiState for a sleep detail screen, covering sleep-quality
 * indicators, pulse rate, oxygen, wakings, movement and the noise, humidity and temperature of the
 * baby's camera. The init block subscribes to the store's state flow, and each emission runs
 * newReduxState. That method reads the selected monitoree, its sock and the camera found by
 * findDeviceState, then writes one copy of UiState into mutableState. The screen reads the result
 * through state, and onInfoClicked sends a navigation action back to the same store.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.LocaleInfo
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.flow.state.CameraAction2
import app.preferences.Store
import app.sensor.MovementLevel
import app.sensor.OxygenValue
import app.sensor.SelectedSessionState
import app.sensor.SockDevice2
import app.sensor.isSockDisconnectedFromBase
import app.ui.NoiseLevel
import app.camera.isValid
import app.camera.toFahrenheitRounded
import app.redux.AppState2
import app.ui.getCapabilityState
import app.ui.getDeviceForService
import app.ui.getServicesForUser
import app.ui.getSockForMonitoree
import app.ui.toNoiseLevel
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import app.util.usesMetricSystem
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SleepDetailViewModel(
    private val store: Store<AppState2>,
    private val localeProvider: LocaleInfo,
) : ViewModel() {

    /**
     * The defaults describe a screen with everything hidden, so the first value of state, before
     * any store emission, shows nothing.
     */
    data class UiState(
        val shouldShowSleepQualityIndicators: Boolean = false,
        val shouldShowPulseRate: Boolean = false,
        val pulseRate: Int? = null,
        val shouldShowOxygen: Boolean = false,
        val isAverageOxygen: Boolean = true,
        val oxygen: OxygenState = OxygenState.Unavailable,
        val wakings: Int = 0,
        val movement: Movement = Movement.UNKNOWN,
        val shouldShowHumidity: Boolean = false,
        val humidity: Int? = null,
        val shouldShowNoise: Boolean = false,
        val noiseLevel: NoiseLevel? = null,
        val shouldShowTemperature: Boolean = false,
        val temperature: Int? = null,
        val temperatureUnit: TemperatureUnit = TemperatureUnit.FAHRENHEIT,
    )

    /**
     * Unknown and Unavailable are kept apart so the screen can tell an unknown average reading
     * from one that is off or absent.
     */
    sealed class OxygenState {
        data class Available(val value: Float) : OxygenState()
        object Unknown : OxygenState()
        object Unavailable : OxygenState()
    }

    enum class Movement {
        STILL,
        WIGGLING,
        ACTIVE,
        UNKNOWN;

        companion object {
            /**
             * Maps a raw value through the MovementLevel bounds. Null gives UNKNOWN, and so does
             * any value below the still range or between two ranges without falling in either.
             * Every value at or above the active minimum gives ACTIVE.
             */
            fun fromRawValue(movement: Int?): Movement = when {
                movement == null -> UNKNOWN
                movement in MovementLevel.STILL_MIN.movementRawValue..MovementLevel.STILL_MAX.movementRawValue -> STILL
                movement in MovementLevel.WIGGLING_MIN.movementRawValue..MovementLevel.WIGGLING_MAX.movementRawValue -> WIGGLING
                movement >= MovementLevel.ACTIVE_MIN.movementRawValue -> ACTIVE
                else -> UNKNOWN
            }
        }
    }

    enum class TemperatureUnit {
        CELSIUS,
        FAHRENHEIT,
    }

    /**
     * Only newReduxState writes this, and always through update with copy, so any field not named
     * in a copy keeps its previous value.
     */
    private val mutableState = MutableStateFlow(UiState())
    /**
     * Exposes the flow under the read-only StateFlow type so callers cannot emit into it.
     */
    val state: StateFlow<UiState> get() = mutableState

    init {
        // The collection runs in viewModelScope and stops when the ViewModel is cleared.
        store.stateFlow
                .onEach(::newReduxState)
                .launchIn(viewModelScope)
    }

    fun onInfoClicked() {
        // Dispatches to the same store this ViewModel observes, passing
        // CameraAction2.InfoDestination as the target.
        store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.InfoDestination))
    }

    /**
     * Follows the selected baby to its first camera service, then to that service's device and
     * the live camera for its dsn. Any missing link returns null, which hides noise and humidity
     * and turns off temperature.
     */
    private fun findDeviceState(reduxState: AppState2): LiveCamera? {
        val monitoree = reduxState.appState.navigationState.selectedMonitoree ?: return null
        // Only the first service whose type is Camera or CameraV2 is used; later camera services
        // for the same monitoree are ignored.
        val service = reduxState.core.firebaseDatabase.services.getServicesForUser(monitoree.id)
                .firstOrNull { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
                ?: return null

        val device = reduxState.core.getDeviceForService(service) ?: return null
        return reduxState.cameraState.cameraServiceState.getLiveCamera(device.dsn)
    }

    /**
     * Each early return below only switches off the sleep-quality indicators, leaving every other
     * field at what the last full update wrote.
     */
    private fun newReduxState(reduxState: AppState2) {
        val monitoree = reduxState.appState.navigationState.selectedMonitoree
        if (monitoree == null) {
            mutableState.update {
                it.copy(
                        shouldShowSleepQualityIndicators = false,
                )
            }
            return
        }

        val sock = reduxState.getSockForMonitoree(monitoree.id)
        if (sock == null) {
            mutableState.update {
                it.copy(
                        shouldShowSleepQualityIndicators = false,
                )
            }
            return
        }

        val capabilityState = reduxState.core.deviceCapabilitiesState.getCapabilityState(sock.dsn)
        if (capabilityState != FeatureStatus.NotCapable) {
            mutableState.update {
                it.copy(
                        shouldShowSleepQualityIndicators = false,
                )
            }
            return
        }

        // Requires a loaded sock that is a SockDevice2 with hasBaseX; any other sock type hides the
        // indicators.
        val shouldShowSleepQualityIndicators = sock.isLoaded() && sock is SockDevice2 && sock.hasBaseX

        // If the pulse rate should be shown
        val shouldShowPulseRate = reduxState.sockState.featureFlagState.sleepRealTimeHeartRate.value
        val oxygenEnabled = reduxState.sockState.featureFlagState.sleepRealTimeOxygenLevel.value
        // These flags are read again on every emission, so changing one updates the screen on the
        // next store update. For example, live off and average on gives isAverageOxygen true,
        // while both on gives false, so the live value wins over the average.
        val averageOxygenEnabled = reduxState.sockState.featureFlagState.tenMinuteAverageOxygen.value
        // If any of the oxygen values should be shown
        val shouldShowOxygen = oxygenEnabled || averageOxygenEnabled
        // Which oxygen value type should be shown
        val isAverageOxygen = !oxygenEnabled && averageOxygenEnabled
        // Average or live oxygen value, depending on the type
        var oxygen = if (isAverageOxygen) {
            // In the average case connectionType is matched as an OxygenValue: a Value becomes
            // Available with its number as a Float, Off and Default become Unavailable, and
            // Unknown stays Unknown.
            when (val oxygenValue = sock.connectionType) {
                is OxygenValue.Value -> OxygenState.Available(oxygenValue.value.toFloat())
                OxygenValue.Off, OxygenValue.Default -> OxygenState.Unavailable
                OxygenValue.Unknown -> OxygenState.Unknown
            }
        } else {
            // In the live case a null steps value gives Unavailable.
            sock.steps?.let { OxygenState.Available(it.toFloat()) } ?: OxygenState.Unavailable
        }
        // A value of -1 is treated as no reading and becomes null, the same as a missing value.
        var pulseRate = sock.movement?.takeIf { it != -1 }
        // Falls back to 0 when there is no entry for this monitoree, when the entry is not a
        // SelectedSession, or when the data point or count is missing.
        var wakings = (reduxState.sockState.dreamSockCurrentSessionState.sleepHistoryCurrentSessionResultMap[monitoree.id]
                as? SelectedSessionState.SelectedSession)?.sleepSessionDataPoint?.wakingsCount ?: 0
        var movement = Movement.fromRawValue(sock.sleepScore)

        // This lookup happens only after the sock checks pass, so noise, humidity and temperature
        // are refreshed only on a full pass. A null result hides noise and humidity and leaves
        // their values null.
        val deviceState = findDeviceState(reduxState)

        // Noise
        val shouldShowNoise = deviceState?.soundMotionEnabled ?: false
        // Casting to the expected event type means a missing or differently typed property yields
        // null rather than an error.
        val noiseLevel = (deviceState?.property(DeviceEvent.Noise::class) as? DeviceEvent.Noise)?.toNoiseLevel

        // Humidity
        val shouldShowHumidity = deviceState?.humidityEnabled ?: false
        val humidity = (deviceState?.property(DeviceEvent.Humidity::class) as? DeviceEvent.Humidity)?.humidityPercent

        // Temperature
        val shouldShowTemperature = deviceState != null
        // Stays FAHRENHEIT unless the metric branch below runs, so a null deviceState or a
        // non-metric locale reports FAHRENHEIT.
        var temperatureUnit = TemperatureUnit.FAHRENHEIT
        // Read once without using the result
        (deviceState?.property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature)?.tempCelsius
        // Temperature is shown whenever a camera was found, but the value is null when there is no
        // reading or isValid rejects it, so the field can appear with no number.
        val temperature = if (deviceState == null) {
            null
        } else if (localeProvider.defaultLocale.usesMetricSystem()) {
            val celsius = (deviceState.property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature)
                    ?.takeIf { it.isValid }
                    ?.tempCelsius
            // The unit becomes CELSIUS in a metric locale even when celsius is null.
            temperatureUnit = TemperatureUnit.CELSIUS
            celsius
        } else {
            (deviceState.property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature)
                    ?.takeIf { it.isValid }
                    ?.let { it.tempCelsius.toFahrenheitRounded }
        }

        // Applied last, so it overrides the oxygen, movement, wakings and pulse values worked out
        // above; shouldShowOxygen, shouldShowPulseRate and the camera readings keep their computed
        // values.
        if (!sock.isStatusStable() || sock.isSockDisconnectedFromBase) {
            oxygen = OxygenState.Unavailable
            movement = Movement.UNKNOWN
            // -1 marks wakings as unavailable, apart from the 0 used when no session count exists.
            wakings = -1
            pulseRate = null
        }

        // Writes every field at once, so after a full pass no value from an earlier emission
        // remains.
        mutableState.update {
            it.copy(
                    shouldShowSleepQualityIndicators = shouldShowSleepQualityIndicators,
                    shouldShowPulseRate = shouldShowPulseRate,
                    pulseRate = pulseRate,
                    shouldShowOxygen = shouldShowOxygen,
                    isAverageOxygen = isAverageOxygen,
                    oxygen = oxygen,
                    wakings = wakings,
                    movement = movement,
                    shouldShowHumidity = shouldShowHumidity,
                    humidity = humidity,
                    shouldShowNoise = shouldShowNoise,
                    noiseLevel = noiseLevel,
                    shouldShowTemperature = shouldShowTemperature,
                    temperature = temperature,
                    temperatureUnit = temperatureUnit,
            )
        }
    }
}
