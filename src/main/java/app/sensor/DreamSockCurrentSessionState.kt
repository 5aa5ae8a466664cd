/*
 * Holds session results keyed by monitoree id and a set of ids, and reads the stored result for a
 * session value or an active-session check.
 */
package app.sensor

data class DreamSockCurrentSessionState(
    val sleepHistoryCurrentSessionResultMap: MutableMap<String, SelectedSessionState> = mutableMapOf(),
    val monitoreeIdRefreshList: MutableSet<String> = mutableSetOf(),
) {
    /**
     * Yields 0 when no SelectedSession is stored for the id or its data point or value is null.
     */
    fun getCurrentSessionValue(monitoreeId: String) =
        (sleepHistoryCurrentSessionResultMap[monitoreeId] as? SelectedSessionState.SelectedSession).let {
            it?.sleepSessionDataPoint?.sessionValue() ?: 0
        }

    fun hasActiveSession(monitoreeId: String) =
        (sleepHistoryCurrentSessionResultMap[monitoreeId] as? SelectedSessionState.SelectedSession) != null
}
