package logging

/**
 * A log handler whose level follows LoggingConfig.howToPathLogLevel.
 */
interface HowToPath : NavigationDestination
