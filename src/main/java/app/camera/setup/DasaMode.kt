package app.camera.setup

/** Dynamic adaptive stream quality: the camera picks the resolution (Auto), the user does (Manual), or the camera has none. */
enum class DasaMode { Manual, Auto, Disabled }
