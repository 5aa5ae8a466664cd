/*
 * Declares actions that set or reset MonitoreeInfoState, each with its own reducer. SetDevice
 * replaces only the device field, which may become null. ClearMonitoreeInfo returns a freshly
 * constructed default state.
 */
package com.galbelia.galbelia.redux

import app.preferences.Action
import app.redux.MonitoreeInfoState
import com.galbelia.owletcore.firebase.Reference

sealed class MonitoreeInfoAction : Action {
    data class SetDevice(val device: Reference.Device?) : MonitoreeInfoAction()
    object ClearMonitoreeInfo : MonitoreeInfoAction()

    fun reduce(state: MonitoreeInfoState): MonitoreeInfoState = when (this) {
        is SetDevice -> state.copy(device = device)
        ClearMonitoreeInfo -> MonitoreeInfoState()
    }
}
