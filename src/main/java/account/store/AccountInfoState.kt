/*
 * Account state holding the sleep events list and a sleep window per string id, starting idle and
 * empty.
 */
package account.store

import app.audio.DataState
import app.sleep.SleepEvent
import app.sleep.SleepWindow
import com.galbelia.owletcore.account.api.ApiProblem

data class AccountInfoState(
    val events: DataState<List<SleepEvent>, ApiProblem> = DataState.Idle,
    val sleepWindows: Map<String, DataState<SleepWindow, ApiProblem>> = mapOf()
)
