package video

import app.camera.setup.DasaMode
import app.camera.setup.Resolution

/** What a video frame's header says: the room temperature and the stream's quality setting. */
data class FrameDataWrapper(val temperature: Int, val dasaEnabled: DasaMode, val resolution: Resolution)
