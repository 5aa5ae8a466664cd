package app.audio

/**
 * Every flag defaults to false, and the flags are independent of each other.
 */
data class SockFlavor (
    val isDream: Boolean = false,
    val isSaMD: Boolean = false,
    val isUkCe: Boolean = false
) {
    /** A Dream Sock without the medical clearance shows no heart-rate or oxygen alert levels. */
    fun suppressesAlerts() = isDream && !isSaMD
}
