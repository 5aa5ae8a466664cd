package app.analytics2

import logging.Analytics.AppLog

abstract class AnalyticsFlowLogger {
    abstract fun getUserFlow(): String
    abstract fun getTraceId(): String

    /**
     * Logs "{User Flow Name}: {Event Name}"
     *
     * Logs will have userFlow and traceId as part of their metadata for more insightful grouping.
     *
     * @param metadata note that userFlow, traceId, event will be automatically added.
     */
    fun logEvent(eventName: String, metadata: HashMap<String, Any> = hashMapOf()) {
        // Metadata is added last, so a caller's userFlow, traceId or event key overrides the
        // default. getUserFlow is called twice per event.
        AppLog.logEvent(
            "${getUserFlow()}: $eventName",
            hashMapOf(
                "userFlow" to getUserFlow(),
                "traceId" to getTraceId(),
                "event" to eventName
            ) + metadata
        )
    }
}
