/*
 * Reports each stage of loading, storing, changing and clearing device capabilities to
 * Analytics.AppLog, with one method per event. Every event name gets the prefix
 * "device_capabilities: " before it is sent. The two load-error methods go through the error
 * channel, and every other method goes through the normal event channel. describeCapabilities
 * turns capability objects into text, so the metadata carries readable strings rather than the
 * objects themselves.
 */
package app.logging

import com.galbelia.owletcore.account.domain.DeviceCapabilities
import logging.Analytics

object DeviceCapabilitiesLogger {

    /**
     * Produces one description per entry, in input order; an empty list still sends the event,
     * with an empty capabilities_list.
     */
    fun logInitialCapabilities(capabilities: List<DeviceCapabilities>) {
        val stringList = capabilities.map { describeCapabilities(it) }
        sendEvent(
            eventName = "initial_device_capabilities_success_loading",
            metadata = hashMapOf("capabilities_list" to stringList)
        )
    }

    fun logInitialLoadStarted() {
        sendEvent(
            eventName = "initial_device_capabilities_started_loading",
            metadata = hashMapOf()
        )
    }

    fun logSingleLoadSuccess(capabilities: DeviceCapabilities) {
        sendEvent(
            eventName = "single_device_capabilities_success_loading",
            metadata = hashMapOf("capabilities" to describeCapabilities(capabilities))
        )
    }

    /**
     * A null error is still logged, because Kotlin's toString on a null reference yields the text
     * "null".
     */
    fun logSingleLoadError(error: Throwable?) {
        logEvent(
            eventName = "single_device_capabilities_error_loading",
            metadata = hashMapOf("error" to error.toString())
        )
    }

    fun logSingleLoadStarted() {
        sendEvent(
            eventName = "single_device_capabilities_started_loading",
            metadata = hashMapOf()
        )
    }

    fun logClearCapabilities() {
        sendEvent(
            eventName = "clear_device_capabilities",
            metadata = hashMapOf()
        )
    }

    /**
     * Nulls are handled as in the single-load error: the metadata value becomes "null" when no
     * Throwable is given.
     */
    fun logInitialLoadError(error: Throwable?) {
        logEvent(
            eventName = "initial_device_capabilities_error_loading",
            metadata = hashMapOf("error" to error.toString())
        )
    }

    fun logDeviceWaitingForCapabilities(dsn: String) {
        sendEvent("do_not_add_device_and_wait_for_capabilities", hashMapOf("dsn" to dsn))
    }

    fun logDeviceAddedToState(dsn: String) {
        sendEvent("device_with_capabilities_added_to_state", hashMapOf("dsn" to dsn))
    }

    fun logDeviceUpdated(dsn: String) {
        sendEvent("device_updated", hashMapOf("dsn" to dsn))
    }

    /**
     * Carries no dsn, so this event cannot be tied to a particular device.
     */
    fun logDeviceRemoved() {
        sendEvent("device_removed", hashMapOf())
    }

    fun logCapabilitiesRemoved(dsn: String) {
        sendEvent("device_capabilities_removed", hashMapOf("dsn" to dsn))
    }

    fun logCapabilitiesChanged(dsn: String, capabilities: DeviceCapabilities) {
        sendEvent(
            eventName = "device_capabilities_changed",
            metadata = hashMapOf(
                "dsn" to dsn,
                "capabilities" to describeCapabilities(capabilities)
            )
        )
    }

    fun logCapabilitiesAddedToState(capabilities: DeviceCapabilities) {
        sendEvent(
            eventName = "capabilities_added_to_state",
            metadata = hashMapOf("capabilities" to describeCapabilities(capabilities))
        )
    }

    fun logDeviceAddedWithoutDis(dsn: String) {
        sendEvent(
            "device_added_without_calling_dis_global_ff_is_off",
            hashMapOf("dsn" to dsn)
        )
    }

    fun logUnsupportedDeviceAdded(dsn: String) {
        sendEvent(
            eventName = "add_device_that_doesnt_support_capabilities",
            metadata = hashMapOf("dsn" to dsn)
        )
    }

    fun logCapabilitiesAlreadyLoaded(dsn: String) {
        sendEvent(
            eventName = "device_added_capabilities_already_loaded",
            metadata = hashMapOf("dsn" to dsn)
        )
    }

    /**
     * Feeds the normal event channel; metadata values may be null here, unlike on the error path
     * below.
     */
    private fun sendEvent(eventName: String, metadata: HashMap<String, Any?>) {

        Analytics.AppLog.logEvent( "device_capabilities: $eventName", metadata)
    }

    /**
     * Despite its name, this routes to Analytics.AppLog.error, so only the two load-error methods
     * end up at error level.
     */
    private fun logEvent(eventName: String, metadata: HashMap<String, Any>) {
        Analytics.AppLog.error("device_capabilities: $eventName", metadata)
    }

    /**
     * The when has no else branch, so adding a DeviceCapabilities subtype needs a matching branch
     * here. Sock capabilities give multi-line text whose common indent trimIndent strips; unknown
     * ones give a single line with only dsn and type.
     */
    private fun describeCapabilities(capabilities: DeviceCapabilities) : String {
        return when(capabilities) {
            is DeviceCapabilities.SockDeviceCapabilities -> """
                        SockDeviceCapabilities(
                            dsn=${capabilities.dsn},
                            type=${capabilities.capabilitiesType},
                            healthNotificationsCapable=${capabilities.healthNotificationsCapable},
                            healthNotificationsEnabled=${capabilities.healthNotificationsEnabled},
                            conversion=${capabilities.conversion}
                        )
                    """.trimIndent()
            is DeviceCapabilities.UnknownDeviceCapabilities ->
                "UnknownDeviceCapabilities(dsn=${capabilities.dsn}, type=${capabilities.capabilitiesType})"
        }
    }

}
