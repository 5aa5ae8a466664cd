package clips

/**
 * The kind of event a camera clip was recorded for (see parseEventType).
 */
enum class ClipEventType {
    Motion,
    Sound,
    Cry,
    RoomComfort,
    Unknown
}
