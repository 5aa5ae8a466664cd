/*
 * Defines the actions that update a SmartSockMigrationState. Each applyTo changes the given state
 * in place through apply and returns that same instance. Every action appends one MigrationState
 * entry. Start and StartNewChild also record the service key and the service user key. Error,
 * ErrorNewChild and Unknown set both keys to null, while Success and SuccessNewChild leave them as
 * they are.
 */
package com.galbelia.smartsock.smartsockmigration

import app.preferences.Action
import app.migration.MigrationState
import app.migration.SmartSockMigrationState

sealed class SmartSockMigrationAction : Action {

    abstract fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState

    /**
     * The constructor is internal, so only code in this module can create a Start; the two keys
     * are stored only after the Start entry is added.
     */
    class Start internal constructor(
        val serviceKey: String,
        val serviceUserKey: String
    ) : SmartSockMigrationAction() {
        override fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState = migration.apply {
            addState(MigrationState.Start())
            // Inside apply the receiver is the migration, so the this@Start label pins serviceKey
            // to this action's own property.
            setServiceKey(this@Start.serviceKey)
            setServiceUserKey(this@Start.serviceUserKey)
        }
    }

    class StartNewChild internal constructor(
        val serviceKey: String,
        val serviceUserKey: String
    ) : SmartSockMigrationAction() {
        override fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState = migration.apply {
            addState(MigrationState.StartNewChild())
            setServiceKey(this@StartNewChild.serviceKey)
            setServiceUserKey(this@StartNewChild.serviceUserKey)
        }
    }

    object Success : SmartSockMigrationAction() {
        override fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState = migration.apply {
            addState(MigrationState.Success())
        }
    }

    object Error : SmartSockMigrationAction() {
        override fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState = migration.apply {
            addState(MigrationState.Error())
            // Clearing both keys means no keys from the failed attempt remain on the state.
            setServiceKey(null)
            setServiceUserKey(null)
        }
    }

    object SuccessNewChild : SmartSockMigrationAction() {
        override fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState = migration.apply {
            addState(MigrationState.SuccessNewChild())
        }
    }

    object ErrorNewChild : SmartSockMigrationAction() {
        override fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState = migration.apply {
            addState(MigrationState.ErrorNewChild())
            setServiceKey(null)
            setServiceUserKey(null)
        }
    }

    object Unknown : SmartSockMigrationAction() {
        override fun applyTo(migration: SmartSockMigrationState): SmartSockMigrationState = migration.apply {
            addState(MigrationState.Unknown())
            setServiceKey(null)
            setServiceUserKey(null)
        }
    }
}
