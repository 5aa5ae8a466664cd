/*
 * Adapts the app's logging interfaces to EmbraceWrapper, forwarding breadcrumbs, log messages and
 * the user id.
 */
package app.logging

import logging.DeviceBundle
import logging.MoshiAdapter
import logging.NavigationDestination

class EmbraceLogHandler(override var logLevel: DeviceBundle = DeviceBundle.Info, private val embraceWrapper: EmbraceWrapper): NavigationDestination, MoshiAdapter {

    override fun addBreadcrumb(breadcrumb: String) {
        embraceWrapper.addBreadcrumb(breadcrumb)
    }

    /**
     * Embrace is given three levels only: Verbose, Debug and Info all become info logs, while
     * Warning and Error keep their own calls.
     */
    override fun logMessage(level: DeviceBundle, message: String, metadata: Map<String, Any>?) {
        when(level) {
            DeviceBundle.Verbose -> embraceWrapper.logInfo(message, metadata)
            DeviceBundle.Debug -> embraceWrapper.logInfo(message, metadata)
            DeviceBundle.Info -> embraceWrapper.logInfo(message, metadata)
            DeviceBundle.Warning -> embraceWrapper.logWarning(message, metadata)
            DeviceBundle.Error -> embraceWrapper.logError(message, metadata)
        }
    }

    /**
     * Metadata such as the client ID is received here and dropped, so none of it reaches Embrace.
     */
    override fun handleMetadata(metadata: Map<String, String>) {

    }

    /**
     * Only the "uid" entry is used; without it the call does nothing, and entries such as
     * "authenticated" are ignored.
     */
    override fun setUserIdentifier(metadata: Map<String, String>) {
        val userId = metadata["uid"]
        if (userId != null) {
            embraceWrapper.setUserIdentifier(userId)
        }
    }
}
