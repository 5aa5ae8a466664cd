/*
 * Lists registration steps as objects or data classes, each passing a fixed name string to the
 * CameraState constructor.
 */
package app.camera.setup

sealed class RegistrationState(name: String) : CameraState(name) {
    object UnknownState : RegistrationState("Unknown")
    object ReadyToStart : RegistrationState("ReadyToStartSetup")
    object LanSearchStarted : RegistrationState("LanSearchStarted")
    object LanSearchSuccess : RegistrationState("LanSearchSuccess")
    object Registering : RegistrationState("Registering")
    object Registered : RegistrationState("Registered")

    /**
     * The private dsn is not readable from outside, but it still counts in equals and hashCode.
     */
    data class AppRegistrationSuccess(private val dsn: String) : RegistrationState("AppRegistrationSuccess")
    data class CameraPasswordSetSuccess(private val password: String) : RegistrationState("CameraPasswordSetSuccess")
    /**
     * Only authKey may be null; password is always present.
     */
    data class PasswordGenerated(val password: String, val authKey: String?) : RegistrationState("PasswordGenerated")

    object RegistrationStopped : RegistrationState("RegistrationStopped")
}
