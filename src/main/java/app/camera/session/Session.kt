package app.camera.session

/** A connection to one camera (by serial number), as the camera network numbers it. */
data class Session(val id: Int, val dsn: String)
