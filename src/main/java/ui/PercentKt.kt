package ui

/** A percentage kept within 0-100. */
fun clampPercent(value: Int): Int = value.coerceIn(0, 100)
