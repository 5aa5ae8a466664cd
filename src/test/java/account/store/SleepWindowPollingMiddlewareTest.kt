/*
 * Checks that the sleep-window polling middleware reacts to a deleted event by marking that
 * profile's sleep windows as Loading. This happens only when its flag lambda returns true and the
 * event names a non-empty profile id.
 */
package account.store

import app.audio.DataState
import app.preferences.Store
import app.redux.AppState2
import app.redux.rootReducer
import com.galbelia.owletcore.account.ApiEventsAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SleepWindowPollingMiddlewareTest {
    /**
     * Each store runs the real root reducer with only this middleware, its flag fixed by the
     * argument.
     */
    private fun storeWith(flag: Boolean) =
        Store(rootReducer, AppState2(), listOf(SleepWindowPollingMiddleware<AppState2> { flag }))

    @Test
    fun aDeletedEventRestartsPollingOnlyWithTheFlagOnAndAProfile() {
        val on = storeWith(true)
        on.dispatch(ApiEventsAction.EventDeleted("event-1", "child-1"))
        // An empty profile id adds no entry, as the single-entry map below shows.
        on.dispatch(ApiEventsAction.EventDeleted("event-2", ""))
        assertEquals(mapOf("child-1" to DataState.Loading(null)), on.state.core.accountInfo.sleepWindows)

        val off = storeWith(false)
        off.dispatch(ApiEventsAction.EventDeleted("event-1", "child-1"))
        assertTrue(off.state.core.accountInfo.sleepWindows.isEmpty())
    }
}
