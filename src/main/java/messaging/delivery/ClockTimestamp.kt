package messaging.delivery

// ClockTimestamp is the amount of time, in milliseconds, that has elapsed
// between some point of reference and the event; it defaults to the wall clock.
internal open class ClockTimestamp(
    private val eventTimestamp: Long = System.currentTimeMillis()
)
