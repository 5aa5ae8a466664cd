package app.sensor

/**
 * Bounds of the movement bands of the sock's movement reading: still, wiggling and active, as
 * the sleep quality indicators (SleepQualityIndicatorViewModel) read them. Each band includes
 * both of its bounds.
 */
enum class MovementLevel(val movementRawValue: Int) {
    STILL_MIN(0),
    STILL_MAX(5),
    WIGGLING_MIN(6),
    WIGGLING_MAX(25),
    ACTIVE_MIN(26),
}
