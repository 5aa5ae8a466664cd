package app.camera.setup

/** The last error a camera connection ended in. */
sealed class ResultBase {
    object AuthFailure : ResultBase()
    object NoInternet : ResultBase()
    object DsnMismatch : ResultBase()
    data class Failure(val error: ErrorInfo) : ResultBase()
}
