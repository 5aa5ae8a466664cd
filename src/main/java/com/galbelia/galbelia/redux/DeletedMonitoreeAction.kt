/*
 * Declares two actions: one carries the id of a deleted monitoree, the other carries no data.
 */
package com.galbelia.galbelia.redux

import app.preferences.Action

sealed class DeletedMonitoreeAction : Action {
    data class AddDeletedMonitoree(val monitoreeId: String) : DeletedMonitoreeAction()
    object ClearAddedMonitoree : DeletedMonitoreeAction()
}
