package com.galbelia.owletcore.core

import app.preferences.Action
import com.galbelia.owletcore.firebase.objects.MonitoreesState

/**
 * Account-wide actions that also change the monitorees (the monitorees reducer hands them the
 * monitorees state).
 */
sealed class AccountAction : Action {
    abstract fun reduceMonitorees(state: MonitoreesState): MonitoreesState
}
