package logging

/**
 * A log handler: takes the messages at or above its level, and breadcrumbs.
 */
interface NavigationDestination {
    var logLevel: DeviceBundle
    fun addBreadcrumb(breadcrumb: String)
    fun logMessage(level: DeviceBundle, message: String, metadata: Map<String, Any>?)
}
