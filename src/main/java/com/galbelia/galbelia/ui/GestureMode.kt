/*
 * Three gesture modes a touch handler can track: none, drag or zoom.
 */
package com.galbelia.galbelia.ui

enum class GestureMode {
    None,
    Drag,
    Zoom
}
