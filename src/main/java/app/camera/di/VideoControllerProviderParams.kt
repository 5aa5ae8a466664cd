/*
 * Immutable value pairing an auth ID and channel number with a CameraControl.
 */
package app.camera.di

import app.camera.CameraControl

data class VideoControllerProviderParams(
    val authID: Int,
    val channelNumber: Int,
    val channel: CameraControl,
)
