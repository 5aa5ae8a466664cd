package com.galbelia.cam.core

import app.audio.DeviceInfo
import app.camera.CameraChannel2
import app.camera.control.LegacyControlService
import app.camera.session.Session
import app.camera.setup.AudioState
import app.camera.setup.CameraState
import app.camera.setup.DeviceEvent
import app.camera.setup.EventType
import app.camera.setup.LiveCamera
import app.camera.setup.PowerState
import app.camera.setup.ResultBase
import app.logging2.QueuedVideoCodecLogger
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import app.util.CoroutineDispatchers
import app.util.toState
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.google.firebase.auth.FirebaseAuth
import device.camera.CameraNetwork
import java.util.concurrent.ConcurrentHashMap
import logging.Analytics
import video.CameraStreamController

/**
 * The camera service: every camera device of the account (core.firebaseDatabase.devices) gets a
 * LiveCamera in cameraState.cameraServiceState when a device update (DeviceInfoAction) brings it
 * and it has none, whose changes come back as
 * CameraAction.CameraUpdated. StartCameraStreaming connects to the camera with the credentials
 * stored when it was set up (core.appState.getCameraData), opens its live channel (CameraChannel2)
 * and turns its video on once the channel has signed in; StopCameraStreaming closes it. Property
 * changes and notification preferences go to the open channel. StartCameraUpdate sends the camera
 * its firmware update once its channel has signed in (opening one without video when none is
 * open); one update at a time, until the camera answered it (LiveCamera.otaResult) or stopped answering.
 */
class CameraMiddleware : Middleware<AppState2> {
    private val channels = ConcurrentHashMap<String, CameraChannel2>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val streaming = ConcurrentHashMap.newKeySet<String>()
    /** Cameras whose channel is being opened: a stop meanwhile closes the session once it connects. */
    private val opening = ConcurrentHashMap.newKeySet<String>()
    /** Cameras whose update waits for their channel to sign in, and those whose update runs. */
    private val pendingUpdates = ConcurrentHashMap.newKeySet<String>()
    private val updating = ConcurrentHashMap.newKeySet<String>()

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        next(action)
        when (action) {
            is DeviceInfoAction -> addCameras(store)
            is CameraAction.StartCameraStreaming -> start(store, action.dsn)
            is CameraAction.StopCameraStreaming -> action.dsn?.let { stop(store, it) }
            is CameraAction.CameraPropertyChange -> channels[action.dsn]?.let { change(it, action.property) }
            is CameraAction.SetCameraNotificationPreferences -> setNotifications(action)
            is CameraAction.StartCameraUpdate -> update(store, action.dsn)
            else -> {}
        }
    }

    private fun addCameras(store: Store<AppState2>) {
        val cameras = store.state.cameraState.cameraServiceState
        store.state.core.firebaseDatabase.devices.values
            .filter { it.info is DeviceInfo.BaseDeviceType && it.dsn.isNotEmpty() && cameras.getLiveCamera(it.dsn) == null }
            .forEach { device -> store.dispatch(CameraAction.CameraAdded(newCamera(store, device.dsn))) }
    }

    private fun newCamera(store: Store<AppState2>, dsn: String) = LiveCamera(dsn).apply {
        changeListener = { camera ->
            // The channel has signed in: the live video starts if it was asked for, and a waiting update is sent.
            if (camera.state == CameraState.ConnectedState && dsn in streaming) {
                camera.state = CameraState.ReconnectedState
                channels[dsn]?.turnVideo(PowerState.On)
            }
            if (camera.isSignedIn() && pendingUpdates.remove(dsn)) channels[dsn]?.startOTAInBackground()
            if (camera.otaResult != null || camera.state == CameraState.DeviceOffline || camera.errorState is ResultBase.Failure) {
                updating.remove(dsn)
                pendingUpdates.remove(dsn)
            }
            store.dispatch(CameraAction.CameraUpdated(camera))
        }
        connection = object : LiveCamera.Connection {
            override fun retryConnect() {
                stop(store, dsn)
                start(store, dsn)
            }

            override fun muteAudio(mute: Boolean) {
                channels[dsn]?.muteAudio(mute.toState)
            }
        }
        serviceListener = object : LiveCamera.ServiceListener {
            override val accountID: String? get() = FirebaseAuth.getInstance().currentUser?.uid
        }
    }

    private fun LiveCamera.isSignedIn() = state == CameraState.ConnectedState || state == CameraState.ReconnectedState

    private fun update(store: Store<AppState2>, dsn: String) {
        val camera = store.state.cameraState.cameraServiceState.getLiveCamera(dsn) ?: return
        // A camera left offline by a failed connection is tried afresh: its offline state would drop this update.
        if (camera.state == CameraState.DeviceOffline) camera.state = CameraState.Idle
        if (!updating.add(dsn)) return
        camera.otaResult = null
        camera.errorState = null
        // No version of its own: the camera installs the latest its update service offers it.
        if (camera.versionState == null) camera.versionState = LiveCamera.VersionState(null, null)
        pendingUpdates.add(dsn)
        if (channels[dsn] == null) {
            start(store, dsn, video = false)
            // Without the camera's credentials no channel opens, and no update runs.
            if (camera.errorState == ResultBase.AuthFailure) {
                updating.remove(dsn)
                pendingUpdates.remove(dsn)
            }
        } else if (camera.isSignedIn() && pendingUpdates.remove(dsn)) channels[dsn]?.startOTAInBackground()
    }

    private fun start(store: Store<AppState2>, dsn: String, video: Boolean = true) {
        val camera = store.state.cameraState.cameraServiceState.getLiveCamera(dsn) ?: return
        if (video) streaming.add(dsn)
        val channel = channels[dsn]
        if (channel != null) {
            if (camera.state == CameraState.ConnectedState || camera.state == CameraState.ReconnectedState) {
                camera.state = CameraState.ReconnectedState
                channel.turnVideo(PowerState.On)
            }
            return
        }
        val credentials = store.state.core.appState.getCameraData(dsn)
        if (credentials == null) {
            camera.errorState = ResultBase.AuthFailure
            return
        }
        // A channel being opened (or just opened) turns the video on once it has signed in: no second session.
        if (!synchronized(opening) { !channels.containsKey(dsn) && opening.add(dsn) }) return
        camera.errorState = null
        camera.state = CameraState.Connecting
        Thread {
            val sessionId = CameraNetwork.connect(credentials.tutkId)
            if (sessionId < 0) {
                opening.remove(dsn)
                camera.state = CameraState.DeviceOffline
                return@Thread
            }
            val session = Session(sessionId, dsn)
            val newChannel = CameraChannel2(
                session,
                credentials.password,
                0,
                { LegacyControlService({ CameraNetwork.close(sessionId) }) { error -> Analytics.AppLog.info("camera_error", hashMapOf("dsn" to dsn, "error" to error, "session_id" to session.id)) } },
                { params ->
                    CameraStreamController(params.channel, CoroutineDispatchers(), params.authID, Clock, QueuedVideoCodecLogger(dsn))
                },
                camera
            )
            synchronized(opening) {
                if (!opening.remove(dsn)) return@Thread CameraNetwork.close(sessionId)
                sessions[dsn] = session
                channels[dsn] = newChannel
            }
            newChannel.start()
        }.start()
    }

    private fun stop(store: Store<AppState2>, dsn: String) {
        streaming.remove(dsn)
        synchronized(opening) { opening.remove(dsn) }
        // the channel's control service closes the session once the requests queued before it are sent
        channels.remove(dsn)?.closeChannel()
        sessions.remove(dsn)
        store.state.cameraState.cameraServiceState.getLiveCamera(dsn)?.state = CameraState.Idle
    }

    private fun change(channel: CameraChannel2, property: DeviceEvent) {
        when (property) {
            is DeviceEvent.AudioState -> channel.turnAudio(
                (property.audioState == AudioState.On || property.audioState == AudioState.BackgroundOn).toState
            )
            is DeviceEvent.Microphone -> channel.enableSpeaker(property.speakerOn)
            is DeviceEvent.StatusLight -> channel.turnStatusLight(property.lightOn)
            is DeviceEvent.VideoResolution -> channel.turnVideoResolution(property.dasaSetting, property.resolution)
            is DeviceEvent.EventNotification -> channel.turnNotificationSetting(property.type, property.on, property.settings)
            else -> {}
        }
    }

    /** Sound, motion, room comfort and cry notifications follow the toggle. */
    private fun setNotifications(action: CameraAction.SetCameraNotificationPreferences) {
        val channel = channels[action.device] ?: return action.error()
        channel.toggleNotificationSettings(EventType.Sound, action.sound)
        channel.toggleNotificationSettings(EventType.Motion, action.motion)
        channel.toggleNotificationSettings(EventType.SyntheticRoomComfort, action.roomComfort)
        channel.toggleNotificationSettings(EventType.Cry, action.cry)
    }
}
