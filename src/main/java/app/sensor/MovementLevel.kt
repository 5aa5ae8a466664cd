package app.sensor

/**
 * Bounds of the movement bands of the sock's movement reading (0 to 100): still, wiggling and
 * active. Each band includes both of its bounds.
 */
enum class MovementLevel(val movementRawValue: Int) {
    STILL_MIN(0),
    STILL_MAX(25),
    WIGGLING_MIN(26),
    WIGGLING_MAX(75),
    ACTIVE_MIN(76),
}
