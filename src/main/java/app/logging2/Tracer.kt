package app.logging2

import logging.Analytics.AppLog

/**
 * Debug trace of the values a caller passes (camera channel steps, update checks); nothing is
 * kept.
 */
object Tracer {
    fun trace(vararg values: Any?) {
        AppLog.debug("trace", hashMapOf("values" to values.toList()))
    }
}
