package logging

import android.util.Log

object Analytics {

    /**
     * The app's log: every call goes to Logcat and, once set, to the handler (the app sets the
     * LogStateObserver that fans out to the log handlers).
     */
    object AppLog {
        private const val TAG = "AppLog"

        var handler: NavigationDestination? = null

        fun verbose(message: String, metadata: Map<String, Any?>? = null) =
            send(DeviceBundle.Verbose, message, metadata)

        fun debug(message: String, metadata: Map<String, Any?>? = null) =
            send(DeviceBundle.Debug, message, metadata)

        fun info(message: String, metadata: Map<String, Any?>? = null) =
            send(DeviceBundle.Info, message, metadata)

        fun warning(message: String, metadata: Map<String, Any?>? = null) =
            send(DeviceBundle.Warning, message, metadata)

        fun error(message: String, metadata: Map<String, Any?>? = null) =
            send(DeviceBundle.Error, message, metadata)

        /**
         * A named product or flow event; sent at Info level.
         */
        fun logEvent(name: String, metadata: Map<String, Any?>? = null) =
            send(DeviceBundle.Info, name, metadata)

        /**
         * Null values reach the handlers as the text "null".
         */
        private fun send(level: DeviceBundle, message: String, metadata: Map<String, Any?>?) {
            val priority = when (level) {
                DeviceBundle.Verbose -> Log.VERBOSE
                DeviceBundle.Debug -> Log.DEBUG
                DeviceBundle.Info -> Log.INFO
                DeviceBundle.Warning -> Log.WARN
                DeviceBundle.Error -> Log.ERROR
            }
            Log.println(priority, TAG, if (metadata.isNullOrEmpty()) message else "$message $metadata")
            handler?.logMessage(level, message, metadata?.mapValues { it.value ?: "null" })
        }
    }
}
