/*
 * Why a camera update failed, as CameraUpdateError receives it.
 */
package com.galbelia.galbelia.fragments.camerasetup

enum class UpdateError(val code: String) {
    /**
     * Every failure except the camera's out-of-memory result, offline included.
     */
    Unknown("OC-OTAU"),
    RanOutOfMemory("OC-OTAM")
}
