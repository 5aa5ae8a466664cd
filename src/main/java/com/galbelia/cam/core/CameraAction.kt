package com.galbelia.cam.core

import app.camera.setup.CameraServiceState
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.camera.setup.PowerState
import app.preferences.Action

/**
 * Live camera requests (CameraMiddleware carries them to the camera's channel) and the changes
 * they bring into cameraState.cameraServiceState.
 */
sealed class CameraAction : Action {
    data class StartCameraStreaming(val dsn: String) : CameraAction()
    data class StopCameraStreaming(val dsn: String?) : CameraAction()
    data class CameraPropertyChange(val dsn: String, val property: DeviceEvent) : CameraAction()
    data class SetCameraNotificationPreferences(
        val device: String,
        val clientId: String?,
        val notificationsEnabled: Boolean,
        val sound: PowerState,
        val motion: PowerState,
        val roomComfort: PowerState,
        val cry: PowerState,
        val error: () -> Unit
    ) : CameraAction()

    /** Updates the camera's firmware (through its channel, which opens for it when needed). */
    data class StartCameraUpdate(val dsn: String) : CameraAction()

    /** A live camera joined the account's cameras. */
    data class CameraAdded(val camera: LiveCamera) : CameraAction()

    /** A camera left the account (its profile removed it). */
    data class RemoveCamera(val dsn: String) : CameraAction()

    /** A live camera changed in place (state, readings, decoding). */
    data class CameraUpdated(val camera: LiveCamera) : CameraAction()

    fun reduce(state: CameraServiceState): CameraServiceState = when (this) {
        is CameraAdded -> state.copy(cameras = state.cameras + (camera.dsn to camera), revision = state.revision + 1)
        is CameraUpdated -> state.copy(revision = state.revision + 1)
        is RemoveCamera -> state.copy(cameras = state.cameras - dsn, revision = state.revision + 1)
        else -> state
    }
}
