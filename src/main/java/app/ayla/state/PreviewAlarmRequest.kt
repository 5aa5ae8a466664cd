/*
 * App command that previews an alarm, built on the base request with alarm_preview and the chosen
 * level's alert string.
 */
package app.ayla.state

class PreviewAlarmRequest(val level: AlarmLevel) :
    AppCommandRequest("alarm_preview", level.alertLevel) {

    /**
     * Equality and hash use only the level, so two requests for the same level compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewAlarmRequest) return false

        return level == other.level
    }

    override fun hashCode(): Int {
        return level.hashCode()
    }

    override fun toString(): String {
        return "PreviewAlarmAppCommandRequest(level=$level)"
    }
}
