package app.flow.state

import app.sleep.SleepEvent

/**
 * The routine-builder bottom sheet: closed (Empty), adding a live sleep (ConnectedStatus), adding a
 * manual sleep (ManualSleep) or editing a sleep event (EventUpdated); Saved once the sheet has
 * saved its event (the History tab then confirms it and dismisses the sheet).
 */
sealed class MonitoreeStatuses {
    object Empty : MonitoreeStatuses()
    object ConnectedStatus : MonitoreeStatuses()
    object ManualSleep : MonitoreeStatuses()
    data class EventUpdated(val event: SleepEvent) : MonitoreeStatuses()
    object Saved : MonitoreeStatuses()
}
