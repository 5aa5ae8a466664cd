package app.camera.setup

/** A video resolution the camera streams at, by its height in lines. */
enum class Resolution(val intVal: Int) {
    Low(480),
    Standard(720),
    High(1080),
    Disabled(0)
}
