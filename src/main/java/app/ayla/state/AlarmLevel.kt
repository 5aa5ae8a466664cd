/*
 * Alarm levels, each carrying the string used as its preview alert level.
 */
package app.ayla.state

enum class AlarmLevel(val alertLevel: String) {
    HIGH("preview_high"),
    LAVENDER("preview_dream"),
    MEDIUM("preview_medium"),
    LOW("preview_low");
}
