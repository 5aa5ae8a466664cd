/*
 * Converts device readings and camera states into values the UI shows: formatted humidity and
 * temperature, audio icons, noise, Wi-Fi, toggle and video quality levels, and connection states
 * and statuses. Most mappers are when expressions in which the first matching branch wins, so the
 * order of branches decides ties between error and state. A few helpers do number work: seconds to
 * minutes or hours, percent inversion, and comparing dotted version strings.
 */
package app.ui

import app.camera.isValid
import app.camera.toFahrenheitRounded
import app.camera.setup.AudioState
import app.camera.setup.CameraState
import app.camera.setup.DasaMode
import app.camera.setup.DeviceEvent
import app.camera.setup.DeviceEvent.Humidity
import app.camera.setup.DeviceEvent.Noise
import app.camera.setup.DeviceEvent.SignalStrength
import app.camera.setup.DeviceEvent.Temperature
import app.camera.setup.DeviceEvent.VideoResolution
import app.camera.setup.LiveCamera
import app.camera.setup.PowerState
import app.camera.setup.Resolution
import app.camera.setup.ResultBase
import app.util.exhaustive
import app.util.usesMetricSystem
import com.galbelia.sleep.R
import java.util.Locale

/**
 * A null reading or one that is not valid shows "--%"; a valid 45 shows "45%".
 */
fun Humidity?.formatHumidity() = if (this?.isValid == true) "$humidityPercent%" else "--%"

/** String resource id for C or F, and the formatted temperature */
fun Temperature?.formatTemperature(): FormattedTemperature {
    // The unit is chosen from the locale even when the reading is invalid, so "--" still comes
    // paired with a C or F resource.
    val tempUnit = when (Locale.getDefault().usesMetricSystem()) {
        true -> R.string.celsius
        false -> R.string.fahrenheit
    }
    val tempText =
            if (this?.isValid != true) "--"
            else if (Locale.getDefault().usesMetricSystem()) tempCelsius.toString()
            else if (!Locale.getDefault().usesMetricSystem()) tempCelsius.toFahrenheitRounded.toString()
            else "--"
    return FormattedTemperature(tempUnit, tempText)
}

fun AudioState.toAudioIcon(): AudioIcon = when (this) {
    AudioState.On -> AudioIcon.On
    AudioState.BackgroundOn -> AudioIcon.Background
    AudioState.Off, AudioState.BackgroundOff -> AudioIcon.Off
}.exhaustive

fun DeviceEvent.AudioState.toAudioIcon() = audioState.toAudioIcon()

/**
 * AuthFailure is tested before Failure, so it yields RePairRequired whatever the state; a
 * ReconnectedState with no decoding in progress, like any state not listed, falls through to
 * Connecting.
 */
fun LiveCamera.toLoadingState() = when {
    errorState == ResultBase.AuthFailure -> ConnectionState.RePairRequired
    // A camera that stopped answering its channel's requests.
    errorState is ResultBase.Failure -> ConnectionState.DeviceOffline
    state == CameraState.ReconnectedState && isDecodingInProgress -> ConnectionState.Connected
    state == CameraState.DeviceOffline -> ConnectionState.DeviceOffline
    state == CameraState.PhoneOffline -> ConnectionState.PhoneOffline
    else -> ConnectionState.Connecting
}

/**
 * A menu id that matches no SleepTimer falls back to the one-minute time.
 */
fun Int.menuToTimeSeconds(): Int =
    SleepTimer.values().firstOrNull { it.menuId == this }?.time ?: SleepTimer.OneMin.time

/**
 * Both give whole totals, not remainders, truncated: 3700 seconds gives 61 minutes and 1 hour.
 */
fun Int.minutesFromSeconds(): Int = this / 60
fun Int.hourFromSeconds(): Int = this / 3600

val Noise.toNoiseLevel: app.ui.NoiseLevel
    get() = when {
        // Exactly 50 is Low, 65 is still Medium, and anything above 65 is High.
        decibels <= 50 -> app.ui.NoiseLevel.Low
        decibels <= 65 -> app.ui.NoiseLevel.Medium
        else -> app.ui.NoiseLevel.High
    }

/**
 * The first matching branch wins, so an auth failure, then a camera that stopped answering, overrides any camera state.
 */
val LiveCamera?.toConnectionStatus: app.ui.CameraStatus
    get() = when {
        // A null camera shows Connecting.
        this == null -> app.ui.CameraStatus.Connecting
        errorState == ResultBase.AuthFailure -> app.ui.CameraStatus.AuthError
        errorState is ResultBase.Failure -> app.ui.CameraStatus.CantDisplayVideo
        state == CameraState.ReconnectedState && isDecodingInProgress -> app.ui.CameraStatus.ReceivingVideoFootage
        state == CameraState.WifiDisconnected -> app.ui.CameraStatus.DisconnectedFromWiFi
        state == CameraState.Connecting -> app.ui.CameraStatus.ConnectingToCamera
        state == CameraState.ConnectedState -> app.ui.CameraStatus.LoadingVideoStream
        state == CameraState.DeviceOffline -> app.ui.CameraStatus.CantDisplayVideo
        // The NoInternet error is tested only after every state branch above it has failed to
        // match.
        errorState == ResultBase.NoInternet || state == CameraState.PhoneOffline -> app.ui.CameraStatus.NoInternetConnection
        // ReconnectedState with decoding running was already taken as ReceivingVideoFootage above,
        // so only the idle case reaches here.
        state == CameraState.ReconnectedState && !isDecodingInProgress -> app.ui.CameraStatus.Connected
        else -> app.ui.CameraStatus.Connecting
    }

val Boolean.toEnabledState: ToggleState
    get() = when (this) {
        true -> ToggleState.Enabled
        false -> ToggleState.Disabled
    }

val PowerState.toMicrophoneState: ToggleState
    get() = when (this) {
        PowerState.On -> ToggleState.On
        PowerState.Off -> ToggleState.Off
    }

val SignalStrength.toWifiSignal: app.ui.WifiStrength
    get() = when (rssi) {
        // An rssi of 0 means Disconnected; -40 gives Good, -60 Fair, and -80 or any positive value
        // falls to Weak.
        0 -> app.ui.WifiStrength.Disconnected
        in -35..-1 -> app.ui.WifiStrength.Excellent
        in -55..-36 -> app.ui.WifiStrength.Good
        in -76..-56 -> app.ui.WifiStrength.Fair
        else -> app.ui.WifiStrength.Weak
    }

/* Used for compare versions. */
fun String.isVersionOlder(versionTwo: String): Boolean {
    // Both strings must be exactly three dot-separated groups of up to two digits, else the answer
    // is false: "1.10.3" passes, "1.2" and "1.100.0" do not.
    val INTEGER_JUST_FORMAT_REGEX = "[0-9]{0,2}\\.[0-9]{0,2}\\.[0-9]{0,2}"
    if (INTEGER_JUST_FORMAT_REGEX.toRegex().matches(this) == false) {
        return false
    }
    if (INTEGER_JUST_FORMAT_REGEX.toRegex().matches(versionTwo) == false) {
        return false
    }

    val split1 = this.split(".")
    val split2 = versionTwo.split(".")
    // Compares group by group as numbers, so "1.9.0" against "1.10.0" returns true at 9 < 10, and
    // equal versions return false.
    for (i in split1.indices) {
        if (split1[i].toInt() < split2[i].toInt()) {
            return true
        }
        if (split1[i].toInt() > split2[i].toInt()) {
            return false
        }
    }
    return false
}

fun VideoResolution.toVideoQuality(withResEnabled: Boolean): app.ui.VideoQuality = when {
    // An Auto setting wins over any resolution; withResEnabled only decides whether Auto carries
    // the resolution.
    withResEnabled && dasaSetting == DasaMode.Auto -> app.ui.VideoQuality.AutoWithResolution
    dasaSetting == DasaMode.Auto -> app.ui.VideoQuality.Auto
    resolution == Resolution.High -> app.ui.VideoQuality.HighDef
    resolution == Resolution.Standard -> app.ui.VideoQuality.StandardDef
    else -> app.ui.VideoQuality.LowDef
}

/**
 * No clamping: 30 gives 70, and 120 gives -20.
 */
val Int.invertPercent: Int get() = 100 - this
