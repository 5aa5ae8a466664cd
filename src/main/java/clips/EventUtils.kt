package clips

/**
 * Returns the last segment of a path
 */
fun String.lastPathSegment() = replaceBeforeLast("/", "").removePrefix("/")

/**
 * Take in a string, and map it to one of our [ClipEventType]'s if possible. Otherwise
 * default to a [ClipEventType.Unknown].
 * This helps us deduce what type of event triggered the creation of the video clip.
 */
fun parseEventType(stringVal: String) = when (stringVal) {
    "EVENT_TYPE_SERVICE_CAMERA_MOTION" -> ClipEventType.Motion
    "EVENT_TYPE_SERVICE_CAMERA_HUMIDITY_LOW" -> ClipEventType.RoomComfort
    "EVENT_TYPE_SERVICE_CAMERA_HUMIDITY_HIGH" -> ClipEventType.RoomComfort
    "EVENT_TYPE_SERVICE_CAMERA_TEMPERATURE_LOW" -> ClipEventType.RoomComfort
    "EVENT_TYPE_SERVICE_CAMERA_TEMPERATURE_HIGH" -> ClipEventType.RoomComfort
    "EVENT_TYPE_SERVICE_CAMERA_SOUND" ->  ClipEventType.Sound
    "EVENT_TYPE_SERVICE_CAMERA_CRYING" ->  ClipEventType.Cry
    else -> ClipEventType.Unknown
}
