package logging

/**
 * A log handler whose level follows LoggingConfig.levelLogHandlerLogLevel.
 */
interface LevelLogHandler : NavigationDestination
