/*
 * Sealed actions that start and stop polling for a profile's sleep window. A third delivers the
 * result for a monitoree, wrapped in DataState with ApiProblem as the error.
 */
package com.galbelia.owletcore.account

import app.audio.DataState
import app.sleep.SleepWindow
import com.galbelia.owletcore.account.api.ApiProblem

sealed class ApiSleepWindowAction : ApiAction() {
    /**
     * forcePolling is false unless the sender sets it.
     */
    data class BeginPollingForSleepWindow(val profileId: String, val forcePolling: Boolean = false) : ApiSleepWindowAction()
    data class StopPollingForSleepWindow(val profileId: String) : ApiSleepWindowAction()
    data class SleepWindowLoaded(val monitoreeId: String, val result: DataState<SleepWindow, ApiProblem>) : ApiSleepWindowAction()
}
