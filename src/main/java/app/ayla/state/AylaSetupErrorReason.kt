/*
 * Reasons a device setup can fail, from bad credentials to lost network connections.
 */
package app.ayla.state

enum class AylaSetupErrorReason {
    InvalidCredentials,
    Unknown,
    DisconnectedFromDevice,
    NotEnoughPermissions,
    FailedToReconnectToOriginalNetwork,
    FailedToConfirmDeviceNetworkConnection,
    NotInLanMode
}
