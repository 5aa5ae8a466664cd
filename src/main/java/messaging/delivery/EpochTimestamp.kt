package messaging.delivery

// EpochTimestamp is the amount of time, in milliseconds, that has elapsed
// from the epoch to the event; it defaults to now.
internal open class EpochTimestamp(
    private val eventTimestamp: Long = System.currentTimeMillis()
)
