package video

/** Starts and stops a channel's live video and takes the surface it is drawn on. */
interface VideoController {
    fun sendStartVideoRequest()
    fun sendStopVideoRequest()
    fun textureUpdated(surfaceTextureProperties: SurfaceTextureProperties)
}
