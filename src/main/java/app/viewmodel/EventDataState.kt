/*
 * Screen state for loading, listing and deleting sleep events; defaults describe an idle, empty
 * screen.
 */
package app.viewmodel

import app.sleep.SleepEvent

data class EventDataState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val eventsList: List<SleepEvent> = emptyList(),
    val isDeletedSuccessfully: Boolean = false,
    val deleteError: NetworkError = NetworkError("")
)
