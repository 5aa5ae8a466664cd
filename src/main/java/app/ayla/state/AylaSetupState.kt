package app.ayla.state

import app.audio.DeviceInfo

/**
 * Where setting up a sock's base station stands (sockState.aylaState.setupState), as the setup
 * middleware reports it. PropertyModule: the base is set up and its properties reach the app.
 */
sealed class AylaSetupState {
    object Default : AylaSetupState()
    object PropertyModule : AylaSetupState()

    /** Nothing in progress: registration reset or setup aborted. */
    object Idle : AylaSetupState()

    /** Looking for base stations' own Wi-Fi networks. */
    object Scanning : AylaSetupState()
    class DevicesDiscovered(val devices: Array<SetupDevice>) : AylaSetupState()

    /** Joining the picked base station's own network. */
    object Connecting : AylaSetupState()

    /** The phone is on the base's network; the base is ready for the home Wi-Fi. */
    data class SetupComplete(val device: SetupDevice) : AylaSetupState()

    /** The Wi-Fi networks the base station sees. */
    data class AccessPointsFound(val accessPoints: List<AccessPoint>) : AylaSetupState()

    /** The home Wi-Fi is being sent to the base. */
    object AylaSetupStateInitial : AylaSetupState()

    /** The base joined the home Wi-Fi (it is reached through the cloud, not the local network). */
    object AylaSetupStateNotInLan : AylaSetupState()

    /** The last step failed; the password screen waits for another password. */
    object Waiting : AylaSetupState()

    data class AylaSetupStateError(val error: SetupError) : AylaSetupState()

    /** The last registration outcome is forgotten; a new registration may start. */
    object Reset : AylaSetupState()

    /** Registering the base station with the account. */
    object Registering : AylaSetupState()

    /**
     * The base station is registered to the account: its serial, the sock kind the registration
     * service gave (null when it names no sock), and the base's own network and model.
     */
    data class RegistrationCompleted(
        val dsn: String,
        val deviceInfo: DeviceInfo?,
        val baseStationIdentifier: String?,
        val baseStationModel: String?
    ) : AylaSetupState()
}
