package app.ayla.state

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
}
