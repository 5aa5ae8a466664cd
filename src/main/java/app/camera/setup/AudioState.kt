package app.camera.setup

/** The camera's sound: played live, off, or kept playing (or not) while the app is in the background. */
enum class AudioState { On, Off, BackgroundOn, BackgroundOff }
