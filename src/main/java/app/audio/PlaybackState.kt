/*
 * Playback is either idle or playing a named file for one monitoree at a timestamp.
 */
package app.audio

sealed class PlaybackState {
    object Idle : PlaybackState()
    class Playing(
            val childId: MonitoreeId,
            val filename: String,
            val timestamp: Double
    ) : PlaybackState()
}
