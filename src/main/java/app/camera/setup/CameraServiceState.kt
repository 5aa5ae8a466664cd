package app.camera.setup

/**
 * The live cameras of the account by serial number (cameraState.cameraServiceState). A camera
 * changes in place; revision grows with each change so the store's state flow sees a new value.
 */
data class CameraServiceState(
    val cameras: Map<String, LiveCamera> = emptyMap(),
    val revision: Int = 0
) {
    fun getLiveCamera(dsn: String?): LiveCamera? = cameras[dsn]
}
