/*
 * Receives LAN search results, with uid and authKey on success, and error reports.
 */
package app.camera.setup

interface RegistrationCallback {
    fun lanSearchSuccess(uid: String, authKey: String)
    fun lanSearchFailure()
    fun logError(error: ErrorInfo)
}
