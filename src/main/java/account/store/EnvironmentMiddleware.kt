/*
 * A middleware that passes each action on first. Then, on SetEnvironment, it fetches the
 * repository and switches it to the new backend, so reducers see the action before the switch.
 */
package account.store

import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import com.galbelia.owletcore.core.ConfigurationAction

class EnvironmentMiddleware<S>(
    private val environmentRepositoryProvider: () -> EnvironmentAwareApiRepository
) : Middleware<S> {
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        next(action)

        when (action) {
            is ConfigurationAction.SetEnvironment -> {
                environmentRepositoryProvider().setEnvironment(action.environment)
            }
        }
    }
}
