package clips

import java.io.InputStream
import java.net.URL
import java.util.Date

/**
 * One camera video clip, as ClipRepository.toClips builds it from the accounts API's clip list:
 * the clip id, the camera service that recorded it, the event that set it off, when, and its video.
 */
data class MoshiAdapter(
    val id: AylaDeviceBase,
    val service: DeviceBundle,
    val eventType: ClipEventType,
    val pattern: AylaEnvironment.Pattern,
    val date: Date,
    val content: ClipFileStream,
    val flags: ClipFlags,
    val mode: ClipMode
)

/** A clip's id, the last segment of its name `accounts/{a}/clips/{id}`. */
data class AylaDeviceBase(val id: String) {
    companion object {
        fun fromId(id: String) = AylaDeviceBase(id)
    }
}

/** The camera service a clip came from, the last segment of `accounts/{a}/services/{s}`. */
data class DeviceBundle(val serviceId: String) {
    companion object {
        fun parse(service: String?) = DeviceBundle(service.orEmpty().lastPathSegment())
    }
}

/** The clip's video (sourcePath, its URI), when it starts, when it was made and when it ends. */
class ClipFileStream(val sourcePath: String, val date: Date, val clipDate: Date, val fragmentDate: Date) {
    /** The content type the clip is shared as. */
    val name get() = "video/mp4"

    val stream: InputStream get() = URL(sourcePath).openStream()
}

/** What ClipProvider.loadDetails gives for a clip. */
class AylaEnvironment(val sourcePath: String) {
    enum class Pattern { Default }
}

/** What ClipProvider.loadInfo gives for a clip. */
class DateFormatter(val clip: ClipFileStream)

class ClipFlags

enum class ClipMode { DEFAULT }
