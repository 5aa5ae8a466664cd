/*
 * Lists the Embrace operations the logging classes depend on, so they receive the SDK wrapper or
 * another implementation through their constructors.
 */
package app.logging

interface EmbraceWrapper {
    fun addSessionProperty(key: String, value: Any, isPersistent: Boolean)
    fun logError(message: String, metadata: Map<String, Any>?)
    fun logInfo(message: String, metadata: Map<String, Any>?)
    fun logWarning(message: String, metadata: Map<String, Any>?)
    fun addBreadcrumb(breadcrumb: String)
    fun setUserIdentifier(uid: String)
}
