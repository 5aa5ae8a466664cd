/*
 * Converts between PowerState and Boolean; a Boolean converted to PowerState and back comes out
 * unchanged.
 */
package app.util

import app.camera.setup.PowerState

/** On is true. */
val PowerState.toBool: Boolean get() = this == PowerState.On

val Boolean.toState: PowerState get() = if (this) PowerState.On else PowerState.Off
