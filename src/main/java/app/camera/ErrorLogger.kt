/*
 * A single-method callback that receives an ErrorInfo.
 */
package app.camera

import app.camera.setup.ErrorInfo

fun interface ErrorLogger {
    fun logError(error: ErrorInfo)
}
