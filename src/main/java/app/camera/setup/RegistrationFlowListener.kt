/*
 * Extends RegistrationCallback with an event that carries a DSN and the registration flow mode.
 */
package app.camera.setup

import camera.featureflags.CameraRegistrationMode

interface RegistrationFlowListener : RegistrationCallback {
    fun cameraReadyForAppRegistration(dsn: String, flow: CameraRegistrationMode)
}
