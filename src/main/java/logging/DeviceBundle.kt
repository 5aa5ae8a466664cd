package logging

/**
 * Log levels in rising order; handlers compare them by declaration order.
 */
enum class DeviceBundle {
    Verbose, Debug, Info, Warning, Error
}
