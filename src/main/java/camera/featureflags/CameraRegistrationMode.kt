package camera.featureflags

/**
 * How the camera is being registered; passed as a Serializable fragment argument.
 */
enum class CameraRegistrationMode {
    NEW_WIFI_NETWORK
}
