/*
 * Pair of camera version strings, manual and auto, both empty by default.
 */
package app.audio

data class CameraVersions(val manualVersion: String = "", val autoVersion: String = "" ) {
    override fun toString(): String {
        return "CameraDASAVersion(manualVersion=$manualVersion, autoVersion=$autoVersion)"
    }
}
