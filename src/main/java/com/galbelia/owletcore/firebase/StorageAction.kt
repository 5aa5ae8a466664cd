package com.galbelia.owletcore.firebase

import app.preferences.Action

/**
 * The outcome of a child's avatar upload to Firebase Storage.
 */
sealed class StorageAction : Action {
    data class SuccesfulUpload(val childId: String) : StorageAction()

    data class FailedUpload(val childId: String, val exception: Exception?) : StorageAction()
}
