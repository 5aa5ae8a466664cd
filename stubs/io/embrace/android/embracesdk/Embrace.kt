// Stand-in for the Embrace monitoring SDK (not served here): times events in memory and writes every call to the device log.
package io.embrace.android.embracesdk

import android.util.Log

class Embrace private constructor() {

    private val openEvents = HashMap<String, Long>()
    private var userIdentifier: String? = null

    /** False when the key is blank. */
    fun addSessionProperty(key: String, value: String, permanent: Boolean): Boolean {
        if (key.isBlank()) return false
        log(Log.INFO, "session property $key=$value${if (permanent) " (permanent)" else ""}")
        return true
    }

    fun startEvent(name: String, identifier: String?) = startEvent(name, identifier, null)

    @Synchronized
    fun startEvent(name: String, identifier: String?, properties: Map<String, Any>?) {
        openEvents[eventKey(name, identifier)] = System.currentTimeMillis()
        log(Log.INFO, "start event $name/$identifier ${properties.orEmpty()}")
    }

    /** Logs the event's duration; an event never started is logged as such. */
    @Synchronized
    fun endEvent(name: String, identifier: String?, properties: Map<String, Any>?) {
        val started = openEvents.remove(eventKey(name, identifier))
        val took = started?.let { "${System.currentTimeMillis() - it} ms" } ?: "not started"
        log(Log.INFO, "end event $name/$identifier ($took) ${properties.orEmpty()}")
    }

    fun logBreadcrumb(message: String) = log(Log.DEBUG, "breadcrumb $message")

    @Synchronized
    fun setUserIdentifier(userId: String?) {
        userIdentifier = userId
        log(Log.INFO, "user $userId")
    }

    fun logInfo(message: String, properties: Map<String, Any>?) = log(Log.INFO, "$message ${properties.orEmpty()}")

    fun logWarning(message: String, properties: Map<String, Any>?) = log(Log.WARN, "$message ${properties.orEmpty()}")

    fun logError(message: String, properties: Map<String, Any>?) = log(Log.ERROR, "$message ${properties.orEmpty()}")

    private fun eventKey(name: String, identifier: String?) = "$name\u0000${identifier.orEmpty()}"

    private fun log(priority: Int, text: String) {
        Log.println(priority, "Embrace", userIdentifier?.let { "[$it] $text" } ?: text)
    }

    companion object {
        private val instance = Embrace()

        /**
         * Calls work here with no prior start(), whereas the SDK's Embrace records nothing until
         * start has been called.
         */
        @JvmStatic
        fun getInstance(): Embrace = instance
    }
}
