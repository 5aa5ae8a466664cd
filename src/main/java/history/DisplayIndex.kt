/*
 * Pairs a current and an end position, both zero by default.
 */
package history

data class DisplayIndex(
    val currentPosition: Int = 0,
    val endPosition: Int = 0
)
