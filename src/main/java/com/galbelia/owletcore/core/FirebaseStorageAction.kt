package com.galbelia.owletcore.core

import app.preferences.Action
import android.graphics.Bitmap

/**
 * Contains possible action sub-classes related to changes in Firebase Storage.
 *
 */
sealed class FirebaseStorageAction: Action {

    /**
     * Holds the Bitmap itself for as long as the action is referenced.
     */
    class UploadNewAvatar(val childId: String, val bitmap: Bitmap): FirebaseStorageAction()

    object AvatarChanged: FirebaseStorageAction()
}
