/*
 * Monitoree actions each carry their own reduce step, which changes the passed state map in place
 * and returns that same map. monitoreesReducer calls reduce for every MonitoreeAction.
 */
package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.ID
import com.galbelia.owletcore.firebase.Reference

sealed class MonitoreeAction : Action {

    class DidUpdateAllMonitoree(
        val monitoreeMap: Map<String, Reference.Monitoree>,
    ) : MonitoreeAction() {
        override fun reduce(state: MonitoreesState): MonitoreesState {
            state.putAll(monitoreeMap)
            // Pruning runs after putAll, so the map ends with exactly the keys of monitoreeMap; an
            // empty monitoreeMap empties the state.
            state.entries.removeIf { !monitoreeMap.containsKey(it.key) }
            return state
        }
    }

    class DidUpdateMonitoree(
        val monitoreeID: ID,
        val monitoree: Reference.Monitoree?,
    ) : MonitoreeAction() {
        override fun reduce(state: MonitoreesState): MonitoreesState {
            // A null monitoree removes its entry instead of storing null.
            if (monitoree == null) {
                state.remove(monitoreeID)
            } else {
                state[monitoreeID] = monitoree
            }
            return state
        }
    }

    abstract fun reduce(state: MonitoreesState): MonitoreesState
}
