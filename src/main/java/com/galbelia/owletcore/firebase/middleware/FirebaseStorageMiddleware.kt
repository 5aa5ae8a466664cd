/*
 * Passes every action down the chain first, then, for an avatar upload request, sends the child's
 * bitmap to the injected uploader using the Firebase app resolved from the mapped store state. The
 * uploader reports back through a callback, and that callback dispatches the outcome actions
 * through the same `next` function rather than returning anything.
 */
package com.galbelia.owletcore.firebase.middleware

import com.google.firebase.FirebaseApp
import com.galbelia.owletcore.core.FirebaseDatabaseAction
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.owletcore.firebase.StorageAction
import com.galbelia.owletcore.firebase.StorageReference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.MiddlewareMapper
import app.preferences.NextDispatch
import app.preferences.Store

class FirebaseStorageMiddleware<S>(
    private val middlewareMapper: MiddlewareMapper<S, CoreState>,
    private val storageReference: StorageReferenceUploadInterface
) :
    Middleware<S> {
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        next(action)
        // Non-storage actions stop here, after they have already been forwarded.
        if (action !is FirebaseStorageAction) return


        // Only this subtype starts work; any other storage action is just forwarded.
        if (action is FirebaseStorageAction.UploadNewAvatar) {
            storageReferenceHelper(
                StorageReference.ChildProfilePhoto(action.childId, action.bitmap),
                next,
                getFirebaseApp(middlewareMapper.map(store.state))
            )
        }
    }

    /**
     * The caller supplies the Firebase app directly, so this method does not need the store.
     */
    internal fun storageReferenceHelper(
        childProfilePhoto: StorageReference.ChildProfilePhoto,
        next: NextDispatch,
        firebaseApp: FirebaseApp?
    ) {
        this.storageReference.upload(
            childProfilePhoto,
            firebaseApp,
            childProfilePhoto.bitmap
        ) { success, filename, timestamp, exception ->
            if (success) {
                // Success emits three actions in this order: the upload result, the avatar change,
                // then a database update carrying the uploader's filename and timestamp.
                next(
                    StorageAction.SuccesfulUpload(
                        childProfilePhoto.childId
                    )
                )

                next(FirebaseStorageAction.AvatarChanged)
                next(
                    FirebaseDatabaseAction.UpdateAvatar(
                        childProfilePhoto.childId,
                        filename,
                        timestamp
                    )
                )
            } else {
                // A failure emits only this action, with whatever exception the uploader passed.
                next(
                    StorageAction.FailedUpload(
                        childProfilePhoto.childId, exception
                    )
                )
            }
        }
    }
}
