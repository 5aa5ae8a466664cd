/*
 * Drives a live camera over a control session by sending requests and turning their responses into
 * DeviceEvent property updates on the LiveCamera. Responses enter through handleResponse, which
 * dispatches by request type to a handler for each kind. Once the auth ID arrives, the speaker,
 * video and audio controllers are created and the current settings are requested. Each device info
 * response picks a telemetry request and repeats it every 10 seconds on one shared Timer.
 * closeChannel stops the telemetry, turns media off, cancels the settings coroutines and then
 * closes the base channel.
 */
package app.camera

import app.audio.AudioController
import app.audio.AudioControllerImpl
import app.camera.di.VideoControllerProviderParams
import app.camera.setup.Capability
import app.camera.setup.CameraModel
import app.camera.setup.DasaMode
import app.camera.setup.DasaMode.Auto
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.camera.setup.NotificationSettings
import app.camera.setup.EventType
import app.camera.setup.PowerState
import app.camera.setup.PowerState.Off
import app.camera.setup.PowerState.On
import app.camera.setup.Resolution
import app.camera.control.ControlService
import app.coroutines.ChannelTask
import app.coroutines.CoroutineScopes
import app.logging2.CameraLogger
import app.logging2.OtaLogger
import app.logging2.Tracer.trace
import app.camera.request.AccountRequest
import app.camera.request.DasaAction
import app.camera.request.DasaRequest
import app.camera.request.DeviceInfoResponse
import app.camera.request.GetLedRequest
import app.camera.request.GetNotificationRequest
import app.camera.request.GetRealtimeDataRequest
import app.camera.request.GetRssiRequest
import app.camera.request.OtaRequest
import app.camera.request.Request
import app.camera.request.ResolutionType
import app.camera.request.SetLedRequest
import app.camera.request.SetNotificationRequest
import app.camera.request.SetResolutionRequest
import app.camera.request.ToggleEventRequest
import app.camera.session.Session
import app.util.toBool
import app.util.toState
import app.speaker.SpeakerController
import app.speaker.SpeakerControllerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Analytics
import video.VideoController
import java.util.Timer
import java.util.TimerTask

class CameraChannel2(
    session: Session,
    password: String,
    channelNumber: Int,
    controlServiceProvider: (videoIdentity: String) -> ControlService,
    private val videoControllerProvider: (VideoControllerProviderParams) -> VideoController,
    override val camera: LiveCamera
) : CameraChannel(
    session,
    password,
    channelNumber,
    camera,
    controlServiceProvider
), CameraControl {
    /**
     * The three controllers stay null until obtainedAuthID runs, so every call made through them
     * with ?. before then does nothing.
     */
    private var audioController: AudioController? = null
    private var speakerController: SpeakerController? = null
    private var videoController: VideoController? = null
    /**
     * A java.util.Timer cannot schedule anything once it has been cancelled, so after
     * stopTelemetryDataTimer or a failed schedule no telemetry can start again on this channel.
     */
    private var getWifiTimer: Timer = Timer()
    /**
     * The task that is scheduled now, kept so that a new schedule can cancel it and only one
     * telemetry request repeats at a time.
     */
    private var telemetryTask: TimerTask? = null
    /**
     * Parent job of settingsJobScope; cancelling it in closeChannel stops the staggered
     * notification requests made by getSettings.
     */
    private val settingsJob = Job()
    private val settingsJobScope = CoroutineScopes.getCoroutineScope(Dispatchers.IO, settingsJob, ChannelTask.SettingsTask)

    /**
     * Telemetry period in milliseconds (10,000 ms = 10 s).
     */
    private val timerInMilliSecs = 10_000L

    /**
     * Start a timer that sends the provided request every 10 seconds
     */
    private fun startTelemetryDataTimer(request: Request) {
        // run() executes on the Timer's own thread, not on the caller's, and resends the same
        // request object on every tick.
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                this@CameraChannel2.send(request)
            }
        }
        // Cancelling the previous task first means a second device info response replaces the
        // repeating request instead of adding a second one beside it.
        telemetryTask?.cancel()
        telemetryTask = timerTask
        try {
            // An initial delay of 0 sends the first request at once; fixed-rate scheduling then
            // spaces later runs 10 s apart, measured from the first run.
            getWifiTimer.scheduleAtFixedRate(timerTask, 0, timerInMilliSecs)
        } catch (e: Exception) {
            // Scheduling throws if the timer or the task is already cancelled; cancelling the
            // whole timer here ends every telemetry task it holds.
            getWifiTimer.cancel()
        }
    }

    private fun stopTelemetryDataTimer() {
        getWifiTimer.cancel()
        // Removes the five readings that telemetry responses fill in, so the camera does not keep
        // showing values that are no longer refreshed.
        camera.removeProperty(DeviceEvent.SignalStrength::class)
        camera.removeProperty(DeviceEvent.Temperature::class)
        camera.removeProperty(DeviceEvent.Humidity::class)
        camera.removeProperty(DeviceEvent.Noise::class)
        camera.removeProperty(DeviceEvent.RoomBrightness::class)
    }

    override fun closeChannel() {
        CameraLogger.logLiveChannelClosed(camera.dsn)
        // Order matters: telemetry stops first, media is switched off while the controllers still
        // exist, and the settings coroutines are cancelled before the base channel closes.
        stopTelemetryDataTimer()
        turnAudio(Off)
        turnVideo(Off)
        enableSpeaker(Off)
        settingsJob.cancel()
        super.closeChannel()
    }

    override fun enableSpeaker(state: PowerState) {
        trace(state)
        // Any PowerState other than On or Off is ignored.
        when (state) {
            On -> speakerController?.startSpeaker()
            Off -> speakerController?.stopSpeaker()
            else -> {}
        }
    }

    override fun getSettings() {
        // The LED state is requested at once; each notification request follows in a coroutine
        // with 1.5 s between sends, so the seventh goes out about 9 s (6 × 1.5 s) after launch.
        send(GetLedRequest(""))
        // request each event's notification settings, 1.5 seconds apart
        settingsJobScope.launch {
            this@CameraChannel2.send(GetNotificationRequest(EventType.Motion, ""))
            delay(1500)
            this@CameraChannel2.send(GetNotificationRequest(EventType.Sound, ""))
            delay(1500)
            this@CameraChannel2.send(GetNotificationRequest(EventType.Cry, ""))
            delay(1500)
            this@CameraChannel2.send(GetNotificationRequest(EventType.HighTemp, ""))
            delay(1500)
            this@CameraChannel2.send(GetNotificationRequest(EventType.LowTemp, ""))
            delay(1500)
            this@CameraChannel2.send(GetNotificationRequest(EventType.HighHumidity, ""))
            delay(1500)
            this@CameraChannel2.send(GetNotificationRequest(EventType.LowHumidity, ""))
        }
    }

    override fun handleDeviceInfoResponse(response: DeviceInfoResponse?){
        super.handleDeviceInfoResponse(response)
        // If the response or its capability is null, the capabilities already stored on the camera
        // are kept.
        val caps = response?.capability ?: camera.capabilities
        camera.capabilities = caps
        // For example, a camera reporting UnifiedRealtimeData polls for the full set of readings,
        // while any other camera polls only for signal strength.
        val telemetry = if (camera.capabilities.contains(Capability.UnifiedRealtimeData))
            GetRealtimeDataRequest("")
        else
            GetRssiRequest("")
        // The account ID is sent only when the capability is present and the service listener
        // supplies a non-null accountID.
        if (camera.capabilities.contains(Capability.AccountIdEnabled)) {
            camera.serviceListener?.accountID?.let {
                send(AccountRequest(it, ""))
            }
        }
        // Each device info response replaces the previously scheduled task on the same timer.
        startTelemetryDataTimer(telemetry)
    }

    /**
     * Enable event notifications response handler
     */
    internal fun handleEnableEventResponse(request: ToggleEventRequest) {
        // update the property if we got a response AND it was success
        if (request.response?.success != 0)
            // A success value of 0 means success; a missing response compares as null != 0, so it
            // also returns without updating anything.
            return
        val newState = (request.enable).toState
        val updateList = mutableListOf<DeviceEvent.EventNotification>()
        // Room comfort is one toggle that fans out to the four cached temperature and humidity
        // notifications; each keeps its own settings and only its state changes, and types with no
        // cached entry are skipped.
        if (request.type == EventType.SyntheticRoomComfort) {
            // Update all room comfort controls (each have their own settings)
            val highTempSettings = (camera.property(EventType.HighTemp) as? DeviceEvent.EventNotification)
            if (highTempSettings != null)
                updateList.add(DeviceEvent.EventNotification(highTempSettings.type, newState, highTempSettings.settings))
            val lowTempSettings = (camera.property(EventType.LowTemp) as? DeviceEvent.EventNotification)
            if (lowTempSettings != null)
                updateList.add(DeviceEvent.EventNotification(lowTempSettings.type, newState, lowTempSettings.settings))
            val highHumiditySettings = (camera.property(EventType.HighHumidity) as? DeviceEvent.EventNotification)
            if (highHumiditySettings != null)
                updateList.add(DeviceEvent.EventNotification(highHumiditySettings.type, newState, highHumiditySettings.settings))
            val lowHumiditySettings = (camera.property(EventType.LowHumidity) as? DeviceEvent.EventNotification)
            if (lowHumiditySettings != null)
                updateList.add(DeviceEvent.EventNotification(lowHumiditySettings.type, newState, lowHumiditySettings.settings))
        } else {
            // for activity settings just update its enabled state
            val settings = (camera.property(request.type) as? DeviceEvent.EventNotification)
            if (settings != null)
                updateList.add(DeviceEvent.EventNotification(settings.type, newState, settings.settings))
        }

        // Updates are pushed only after the whole list is built, so each one carries newState.
        updateList.forEach {
            propertyUpdated(it)
        }
    }

    /**
     * Get Notification Parameters response handler
     */
    internal fun handleGetDetectionParameters(request: GetNotificationRequest) {
        // update the settings if we got a response
        request.response?.let { response ->
            Analytics.AppLog.logEvent("CameraSDK - GetNotifications", hashMapOf(
                "type" to response.type,
                "enabled" to response.enabled,
                "threshold" to response.threshold,
                "timeBefore" to response.timeBefore,
                "coolDown" to response.coolDown,
                "timeBetween" to response.timeBetween,
                "calibratedValue" to response.calibratedValue,
                "clipsEnabled" to response.clipsEnabled,
            ))
            // Builds the cached notification entirely from the camera's reply, including the
            // calibrated value that handleSetDetectionParameters later keeps.
            val state = if (response.enabled) On else Off
            val settings = NotificationSettings(
                response.threshold, response.timeBefore,
                response.coolDown, response.timeBetween,
                response.calibratedValue, response.clipsEnabled
            )
            propertyUpdated(DeviceEvent.EventNotification(response.type, state, settings))
        }
    }

    /**
     * OTA response handler: an installed update is read back from the camera's device info.
     */
    internal fun handleOtaResponse(request: OtaRequest) {
        request.result?.let { result ->
            if (result == 0) getDeviceInfo()
            // The result is stored whether or not it is 0; only result 0 also requests fresh
            // device info, and a null result leaves everything unchanged.
            camera.otaResult = result
        }
    }

    /**
     * Get Led response handler from the control service
     */
    internal fun handleGetLedResponse(request: GetLedRequest) {
        // update the property if we got a response
        request.response?.let { response ->
            val blue = response.blueStatusLight
            val red = response.redStatusLight
            // Reported as lit only when both the blue and the red light are on; for example, blue
            // on and red off gives the off state.
            propertyUpdated(DeviceEvent.StatusLight((blue && red).toState))
        }
    }

    /**
     * Get RealtimeData message handler from the control service
     */
    internal fun handleGetRealtimeDataResponse(request: GetRealtimeDataRequest) {
        // Fills in the same five readings that stopTelemetryDataTimer removes.
        request.response?.let { response ->
            propertyUpdated(DeviceEvent.Temperature(response.tempInCelsius))
            propertyUpdated(DeviceEvent.Humidity(response.humidityPercent))
            propertyUpdated(DeviceEvent.Noise(response.noiseInDB))
            propertyUpdated(DeviceEvent.RoomBrightness(response.brightnessLux))
            propertyUpdated(DeviceEvent.SignalStrength(response.wifiRssi))
        }
    }

    /**
     * Get RSSI message handler from the control service
     */
    internal fun handleRSSIResponse(request: GetRssiRequest) {
        // update the property if we got a response
        request.response?.let { response ->
            propertyUpdated(DeviceEvent.SignalStrength(response.rssi))
        }
    }

    override fun handleResponse(request: Request) {
        // The base class sees every response first; request types not listed below are handled
        // only there.
        super.handleResponse(request)
        when (request) {
            is SetLedRequest -> handleSetLedResponse(request)
            is GetLedRequest -> handleGetLedResponse(request)
            is GetRssiRequest -> handleRSSIResponse(request)
            is SetNotificationRequest -> handleSetDetectionParameters(request)
            is GetNotificationRequest -> handleGetDetectionParameters(request)
            is GetRealtimeDataRequest -> handleGetRealtimeDataResponse(request)
            is ToggleEventRequest -> handleEnableEventResponse(request)
            is OtaRequest -> handleOtaResponse(request)
        }
    }

    /**
     * Set Notification Parameters response handler. Picks activity detection parameter values off of the outgoing
     * request and sends them as a property update, or as an error property when the request did not succeed
     */
    internal fun handleSetDetectionParameters(request: SetNotificationRequest) {
        // Only the response's success code is read; all other values come from the outgoing
        // request.
        request.response?.let { response ->
            Analytics.AppLog.logEvent("CameraSDK - SetNotifications", hashMapOf(
                "type" to request.type,
                "enabled" to request.enabled,
                "threshold" to request.threshold,
                "timeBefore" to request.timeBefore,
                "coolDown" to request.coolDown,
                "timeBetween" to request.timeBetween,
                "clipsEnabled" to request.clipEnabled
            ))
            // get the cached settings so we preserve the calibrated value
            val cachedNotification = (camera.property(request.type) as? DeviceEvent.EventNotification) ?: return@let
            val settings = NotificationSettings(
                request.threshold, request.timeBefore,
                request.coolDown, request.timeBetween,
                cachedNotification.settings.calibratedValue, request.clipEnabled)
            // A non-zero success code records the requested settings as an error property instead
            // of applying them.
            if (response.success != 0)
                camera.setErrorProperty(DeviceEvent.EventNotification(request.type, request.enabled, settings))
            else
                propertyUpdated(DeviceEvent.EventNotification(request.type, request.enabled, settings))
        }
    }

    /**
     * Set Led response handler from the control service. Picks the status off of the outgoing request
     * and sends it as a property update
     */
    internal fun handleSetLedResponse(request: SetLedRequest) {
        // verify response and result
        request.response?.let { response ->
            if (response.result == 0) {
                // All three colours must be true; turnStatusLight sends the same value for each,
                // so a successful request from it reports its own state.
                val on = request.red && request.blue && request.green
                propertyUpdated(DeviceEvent.StatusLight((on).toState))
            }
        }
    }

    /**
     * Called once the auth ID has been obtained: creates the speaker, video and audio controllers
     * and then requests the current settings
     */
    override fun obtainedAuthID(authID: Int) {
        Analytics.AppLog.logEvent("CameraSDK", hashMapOf("handleControlReady create speaker video and audio authID" to authID, "sessionID" to session.id))

        // create speaker, audio and video
        speakerController = SpeakerControllerImpl(session.id, this)
        // The new controller is built with the auth ID, the channel number and this channel.
        val newVideoController = videoControllerProvider(
            VideoControllerProviderParams(
                authID,
                channelNumber,
                this
            )
        )

        // pass surface texture updates to the new video controller
        camera.surfaceUpdater.setValue{ textureProperties -> newVideoController.textureUpdated(textureProperties)}

        videoController = newVideoController

        audioController = AudioControllerImpl(authID, channelNumber, this)

        // The base class is told about the auth ID only after all controllers exist, and settings
        // are requested last.
        super.obtainedAuthID(authID)

        getSettings()
    }

    override fun start() {
        super.start()
        CameraLogger.logLiveChannelStarted(camera.dsn)
    }

    override fun startOTAInBackground() {
        trace()
        // With no versionState nothing is logged or sent; a null version or URL is sent as an
        // empty string.
        val version = camera.versionState ?: return
        OtaLogger.logOtaUpgradeStartedInBackground(camera.dsn,
            camera.version, version.version)
        send(
            OtaRequest(version.version ?: "", version.url ?: "", "")
        )
    }

    override fun turnAudio(on: PowerState) {
        trace(on)
        CameraLogger.logAudioStateChanged(camera.dsn, on)
        audioController?.setAudioState(on)
    }

    override fun turnNotificationSetting(
        type: EventType,
        on: PowerState,
        settings: NotificationSettings
    ) {
        // The camera's state changes only when the response reaches handleSetDetectionParameters.
        send(
            SetNotificationRequest(
                type,
                on,
                settings.threshold,
                settings.timeBefore,
                settings.coolDownTime,
                settings.timeBetween,
                settings.clipsEnabled,
                ""
            )
        )
    }

    override fun turnStatusLight(lightOn: PowerState) {
        trace(lightOn)
        // One boolean is passed for each of the three colour parameters of the request.
        send(
            SetLedRequest(
                lightOn.toBool,
                lightOn.toBool,
                lightOn.toBool,
                ""
            )
        )
    }

    override fun turnVideo(on: PowerState) {
        trace(on)
        // The missing controller is only logged; the calls below then do nothing.
        if (videoController == null) {
            Analytics.AppLog.warning("Attempt to turn video $on when videoController was null", null)
        }
        when (on) {
            On -> videoController?.sendStartVideoRequest()
            Off -> videoController?.sendStopVideoRequest()
            else -> {}
        }
    }

    override fun turnVideoResolution(dasaMode: DasaMode, resolution: Resolution) {
        // Auto mode sends only the turn-on request; any other mode turns it off and then sends a
        // resolution request.
        when (dasaMode) {
            Auto -> {
                send(
                    app.camera.request.DasaRequest(DasaAction.TurnDasaOn, "")
                )
            }
            else -> {
                send(
                    app.camera.request.DasaRequest(DasaAction.TurnDasaOff, "")
                )
                when (resolution) {
                    Resolution.Low -> send(SetResolutionRequest(ResolutionType.Low, ""))
                    // Standard resolution depends on the model; a model other than the two listed
                    // gets no resolution request.
                    Resolution.Standard ->
                        when (camera.model) {
                            CameraModel.Hisilicone -> send(SetResolutionRequest(ResolutionType.StandardHiSilicone, ""))
                            CameraModel.Sigmastar -> send(SetResolutionRequest(ResolutionType.StandardSigmastar, ""))
                            else -> {}
                        }
                    Resolution.High -> send(SetResolutionRequest(ResolutionType.High, ""))
                    else -> {}
                }
            }
        }
        // The property is updated and the resolution locked right away, without waiting for any
        // response.
        camera.propertyUpdated(DeviceEvent.VideoResolution(dasaMode, resolution))
        camera.lockResolution()
    }

    override fun muteAudio(on: PowerState) {
        // Does nothing until obtainedAuthID has created the audio controller.
        audioController?.muteAudio(on)
    }

    override fun propertyUpdated(property: DeviceEvent) {
        // Every handler in this class reports through this method, so all updates reach the camera
        // here.
        camera.propertyUpdated(property)
    }

    override fun toggleNotificationSettings(type: EventType, state: PowerState) {
        // The reply is handled in handleEnableEventResponse, which updates the camera's state only
        // on success.
        send(ToggleEventRequest(
            type,
            state.toBool,
            ""))
    }
}
