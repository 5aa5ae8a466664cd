package app.camera.setup

/** A camera event the camera can notify about, by the number the camera uses for it. */
enum class EventType(val enumVal: Int) {
    Motion(0),
    Sound(1),
    Cry(2),
    HighTemp(3),
    LowTemp(4),
    HighHumidity(5),
    LowHumidity(6),
    SyntheticRoomComfort(-1)
}
