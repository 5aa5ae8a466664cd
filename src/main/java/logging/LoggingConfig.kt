package logging

/**
 * The log levels set by remote config for the two kinds of level-driven handlers; the defaults
 * are those of the remote config default {"firebase":"info","crashlytics":"debug"}.
 */
data class LoggingConfig(
    val howToPathLogLevel: DeviceBundle = DeviceBundle.Info,
    val levelLogHandlerLogLevel: DeviceBundle = DeviceBundle.Debug,
)
