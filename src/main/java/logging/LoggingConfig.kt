package logging

/**
 * The log levels set by remote config for the two kinds of level-driven handlers.
 */
data class LoggingConfig(
    val howToPathLogLevel: DeviceBundle = DeviceBundle.Info,
    val levelLogHandlerLogLevel: DeviceBundle = DeviceBundle.Info,
)
