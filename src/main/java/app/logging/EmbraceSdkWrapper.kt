/*
 * Implements EmbraceWrapper on top of the Embrace SDK singleton and adds moment start and end
 * calls that are mirrored to Analytics.AppLog. Log metadata is tagged with a random session id
 * that is created once per wrapper instance and reused for that instance's lifetime.
 */
package app.logging

import io.embrace.android.embracesdk.Embrace
import logging.Analytics
import java.util.UUID

class EmbraceSdkWrapper: EmbraceWrapper {

    private val sessionIdGenerator: String by lazy { UUID.randomUUID().toString() }

    private fun getSessionId(): String {
        return sessionIdGenerator
    }

    /**
     * A null map becomes an empty one. Working on a copy leaves the caller's map unchanged, and
     * any existing owlet_session_id entry is overwritten.
     */
    private fun Map<String, Any>?.withSessionId(): Map<String, Any> {
        return (this ?: hashMapOf()).toMutableMap().apply {
            this["owlet_session_id"] = getSessionId()
        }
    }

    override fun addSessionProperty(key: String, value: Any, isPersistent: Boolean) {
        Analytics.AppLog.debug("Session property: $key = $value")
        // Embrace receives the value as a String, so a Boolean true arrives as "true".
        Embrace.getInstance().addSessionProperty(key, value.toString(), isPersistent)
    }

    /**
     * A null identifier is logged locally as the text "null" but passed to Embrace as null.
     */
    fun startEvent(name: String, identifier: String?) {
        val metadata = hashMapOf<String, Any>(
            "event" to "startEvent",
            "momentId" to identifier.toString()
        )
        Analytics.AppLog.logEvent(name, metadata.withSessionId())
        Embrace.getInstance().startEvent(name, identifier)
    }

    fun startEventWithProperties(name: String, identifier: String?, properties: Map<String, Any>) {
        // Properties are added after the fixed entries, so a property named event or momentId
        // replaces them in the local log.
        val metadata = (hashMapOf<String, Any>(
            "event" to "startEvent",
            "momentId" to identifier.toString()
        ) + properties).withSessionId()

        Analytics.AppLog.logEvent(name, metadata)
        // Embrace gets the raw properties, without the event, momentId and session id entries used
        // for the local log.
        Embrace.getInstance().startEvent(name, identifier, properties)
    }

    fun endEvent(name: String, identifier: String?, properties: Map<String, Any>) {
        val metadata = (hashMapOf<String, Any>(
            "event" to "stopEvent",
            "momentId" to identifier.toString()
        ) + properties).withSessionId()

        Analytics.AppLog.logEvent(name, metadata)
        Embrace.getInstance().endEvent(name, identifier, properties)
    }

    override fun addBreadcrumb(breadcrumb: String) {
        Embrace.getInstance().logBreadcrumb(breadcrumb)
    }

    override fun setUserIdentifier(uid: String) {
        Embrace.getInstance().setUserIdentifier(uid)
    }

    override fun logError(message: String, metadata: Map<String, Any>?) {
        Embrace.getInstance().logError(message, metadata.withSessionId())
    }

    override fun logInfo(message: String, metadata: Map<String, Any>?) {
        Embrace.getInstance().logInfo(message, metadata.withSessionId())
    }

    override fun logWarning(message: String, metadata: Map<String, Any>?) {
        Embrace.getInstance().logWarning(message, metadata.withSessionId())
    }

    companion object
}
