package app.camera.control

/** Where a channel's sign-in to the camera stands. */
enum class ControlState { Idle, Authenticating, Authenticated, Closed }
