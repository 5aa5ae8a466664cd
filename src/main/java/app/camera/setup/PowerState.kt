package app.camera.setup

/** A camera switch (microphone, status light, notification) as the camera reports it. */
enum class PowerState { On, Off }
