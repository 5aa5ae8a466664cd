/*
 * Enumerates the connection states that toLoadingState in UiMappings.kt picks from a LiveCamera.
 */
package app.ui

enum class ConnectionState {
    Connecting,
    Connected,
    Disconnected,
    PhoneOffline,
    DeviceOffline,
    RePairRequired,
    Unknown
}
