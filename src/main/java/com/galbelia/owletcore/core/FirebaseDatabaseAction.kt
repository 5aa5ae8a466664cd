package com.galbelia.owletcore.core

import app.preferences.Action

/**
 * Contains possible action sub-classes related to changes in Firebase Database.
 *
 */
sealed class FirebaseDatabaseAction: Action {

    /**
     * Carries the child id, file name and timestamp for the update.
     */
    class UpdateAvatar(val childId: String, val filename: String, val timestamp: Double): FirebaseDatabaseAction()

    /**
     * A singleton, so every dispatch is the same instance.
     */
    object AvatarUpdated: FirebaseDatabaseAction()
}
