/*
 * Pure reducer functions that take an action and the current slice and return the next slice;
 * unrelated actions return the given state unchanged, and matching actions build a new instance.
 */
package app.redux

import app.preferences.Action
import com.galbelia.galbelia.redux.AccountInfoAction
import com.galbelia.galbelia.redux.AudioManagerAction
import com.galbelia.galbelia.redux.DeletedMonitoreeAction

fun audioManagerReducer(action: Action, state: AudioManagerState): AudioManagerState {
    // An AudioModeAndVolumeUpdate replaces mode and volume together, discarding the prior values.
    return when (action) {
        is AudioManagerAction -> when (action) {
            is AudioManagerAction.AudioModeAndVolumeUpdate -> AudioManagerState(action.audioMode, action.volume)
        }
        else -> state
    }
}

fun deletedMonitoreeReducer(action: Action, state: DeletedMonitoreeState): DeletedMonitoreeState {
    // An add overwrites any earlier id, since only one is held; a clear restores the empty
    // default.
    return when (action) {
        is DeletedMonitoreeAction -> when (action) {
            is DeletedMonitoreeAction.AddDeletedMonitoree -> DeletedMonitoreeState(action.monitoreeId)
            is DeletedMonitoreeAction.ClearAddedMonitoree -> DeletedMonitoreeState()
        }
        else -> state
    }
}

fun accountInfoReducer(action: Action, state: AccountInfoState): AccountInfoState {
    return when (action) {
        is AccountInfoAction -> when (action) {
            is AccountInfoAction.UpdateHooAreYouAction -> {
                 // Every field comes from the action, so nothing is merged from the previous
                 // state.
                 AccountInfoState(
                    firstName = action.firstName,
                    lastName = action.lastName,
                    birthday = action.birthday,
                    country = action.country,
                    city = action.city,
                    state = action.state,
                    zip = action.zip
                )
            }
        }
        else -> state
    }
}
