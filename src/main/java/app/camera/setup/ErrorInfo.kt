package app.camera.setup

/** A camera call that failed: its error code, the call that raised it and whether it ended the session. */
data class ErrorInfo(val errorCode: Int, val function: String, val fatal: Boolean)
