/*
 * Records whether the queued control service is enabled as a non-persistent session property
 * through the injected EmbraceWrapper.
 */
package app.logging

class ControlServiceLogger(private val embraceLogger: EmbraceWrapper) {

    /**
     * Session property in Embrace.
     */
    fun logControlServiceEnabled(enabled: Boolean) {
        embraceLogger.addSessionProperty(
            key = "queued_control_service_enabled",
            value = enabled,
            isPersistent = false
        )
    }

    companion object

}
