package app.ui

/**
 * A reading that covers a time window, which starts at [timeWindowStart] (seconds since the epoch).
 */
interface SleepTimeWindow {
    val timeWindowStart: Int
}
