package app.state

import app.preferences.CoreState
import app.preferences.StateMapper
import app.sensor.SockState
import usecases.AccountServiceUseCases

/**
 * The sock session's view of the store: the sock and core slices, with the account use cases.
 */
class StateAggregator<StateImplementation>(
    val sockMapper: StateMapper<SockState, StateImplementation>,
    val coreMapper: StateMapper<CoreState, StateImplementation>,
    val serviceUseCases: AccountServiceUseCases
)
