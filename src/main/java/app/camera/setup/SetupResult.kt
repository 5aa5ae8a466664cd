/*
 * A setup outcome is either the Success singleton or an Error wrapping one SetupError.
 */
package app.camera.setup

sealed class SetupResult : ResultBase() {
    object Success: SetupResult()
    data class Error(val error: SetupError): SetupResult()
}
