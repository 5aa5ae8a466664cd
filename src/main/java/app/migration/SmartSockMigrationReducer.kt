/*
 * Applies a sock-migration action to the migration state; any other action returns the state
 * unchanged.
 */
package app.migration

import app.preferences.Action
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction

object SmartSockMigrationReducer {
    fun reduce(action: Action, state: SmartSockMigrationState): SmartSockMigrationState =
        (action as? SmartSockMigrationAction)?.applyTo(state) ?: state
}
