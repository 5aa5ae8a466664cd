/*
 * Routes AppLog calls through an EmbraceLogHandler that wraps a fake EmbraceWrapper, which records
 * each message as level, message and metadata. The expected list shows that logEvent and debug
 * both go out as info, while warning and error keep their level. A missing metadata map prints as
 * null, and null values inside a map are passed on.
 */
package logging

import app.logging.EmbraceLogHandler
import app.logging.EmbraceWrapper
import logging.Analytics.AppLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLogTest {
    private val sent = mutableListOf<String>()

    /**
     * Only the three log methods record; session properties, breadcrumbs and user ids are ignored.
     */
    private val wrapper = object : EmbraceWrapper {
        override fun addSessionProperty(key: String, value: Any, isPersistent: Boolean) {}
        override fun logError(message: String, metadata: Map<String, Any>?) { sent += "error $message $metadata" }
        override fun logInfo(message: String, metadata: Map<String, Any>?) { sent += "info $message $metadata" }
        override fun logWarning(message: String, metadata: Map<String, Any>?) { sent += "warning $message $metadata" }
        override fun addBreadcrumb(breadcrumb: String) {}
        override fun setUserIdentifier(uid: String) {}
    }

    @After
    fun removeHandler() {
        // AppLog.handler is shared state, so clearing it keeps this handler out of other tests.
        AppLog.handler = null
    }

    @Test
    fun eachCallReachesTheHandlerAtItsLevel() {
        AppLog.handler = EmbraceLogHandler(embraceWrapper = wrapper)

        AppLog.logEvent("sleep_logged", mapOf("notes_added" to true))
        AppLog.warning("Smart Sock Troubleshooting")
        AppLog.error("Command ACK timeout", mapOf("command" to 3, "type" to null))
        AppLog.debug("ayla_device_manager_listener: Stop Polling")

        assertEquals(
            listOf(
                "info sleep_logged {notes_added=true}",
                "warning Smart Sock Troubleshooting null",
                "error Command ACK timeout {command=3, type=null}",
                "info ayla_device_manager_listener: Stop Polling null",
            ),
            sent
        )
    }
}
