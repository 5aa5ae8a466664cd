/*
 * One measured reading value, with a flag for whether it was irregular.
 */
package app.home

data class Reading(
    val value: Int,
    val isIrregular: Boolean
) : ReadingState()
