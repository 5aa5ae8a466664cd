/*
 * Pairs an integer amount with its display string.
 */
package com.galbelia.galbelia.ui

data class TimeInfo(
    val amount: Int,
    val timeString: String
)
