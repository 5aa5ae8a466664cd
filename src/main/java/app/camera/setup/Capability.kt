package app.camera.setup

/** A feature a camera reports in its device info. */
enum class Capability {
    UnifiedRealtimeData,
    AccountIdEnabled,
    Dasa,
    DasaAuto,
    SoundMotion,
    Humidity,
    Cry
}
