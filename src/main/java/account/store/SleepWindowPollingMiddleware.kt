/*
 * After an event create, update or delete has passed down the chain, this middleware dispatches
 * BeginPollingForSleepWindow for that event's profile. It skips this when the predictive sleep
 * flag is off or the profile id is empty.
 */
package account.store

import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import com.galbelia.owletcore.account.ApiEventsAction
import com.galbelia.owletcore.account.ApiSleepWindowAction

class SleepWindowPollingMiddleware<S>(
    private val predictiveSleepFeatureFlagEnabledProvider: () -> Boolean
) : Middleware<S> {
    private fun pollSleepWindow(store: Store<S>, profileId: String) {
        // The flag is read on every call, so a change takes effect without rebuilding the
        // middleware.
        if (!predictiveSleepFeatureFlagEnabledProvider()) return
        if (profileId.isEmpty()) return

        store.dispatch(
            ApiSleepWindowAction.BeginPollingForSleepWindow(
                profileId,
                true
            )
        )
    }
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        next(action)

        when (action) {
            is ApiEventsAction.EventCreated -> {
                pollSleepWindow(store, action.event.profileId)
            }
            is ApiEventsAction.EventUpdated -> {
                pollSleepWindow(store, action.event.profileId)
            }
            is ApiEventsAction.EventDeleted -> {
                // A delete carries the profile id on the action itself rather than on an event.
                pollSleepWindow(store, action.profileId)
            }
        }
    }
}
