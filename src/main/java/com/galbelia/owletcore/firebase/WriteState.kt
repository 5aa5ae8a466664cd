package com.galbelia.owletcore.firebase

import app.preferences.Action

/**
 * The outcomes of the database writes so far, read as core.writeState; a caller waiting for its
 * write finds it here by its WriteReference.
 */
data class WriteState(
    val successes: List<WriteAction.Success> = emptyList(),
    val failures: List<WriteAction.Failure> = emptyList()
)

fun reduceWriteState(action: Action, state: WriteState): WriteState = when (action) {
    is WriteAction.Success -> state.copy(successes = state.successes + action)
    is WriteAction.Failure -> state.copy(failures = state.failures + action)
    else -> state
}
