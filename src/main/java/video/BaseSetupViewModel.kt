package video

import app.camera.setup.ErrorInfo

/** Told by the video decoder whether frames are being decoded, of each frame's data and of errors. */
interface BaseSetupViewModel {
    fun changeCameraDecodingState(decoding: Boolean)
    fun error(error: ErrorInfo)
    fun frameInfo(frameInfo: FrameDataWrapper)
}
