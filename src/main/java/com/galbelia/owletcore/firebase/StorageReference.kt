package com.galbelia.owletcore.firebase

import android.graphics.Bitmap
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.UploadTask
import java.util.UUID

/**
 * Files the app uploads to Firebase Storage.
 */
sealed class StorageReference {

    /**
     * A new avatar picture of a child, stored under a fresh file name in the child's avatar
     * folder. The running upload is kept in putTask.
     */
    class ChildProfilePhoto(val childId: String, val bitmap: Bitmap) : StorageReference() {
        val filename: String = "${UUID.randomUUID()}.jpg"
        var putTask: UploadTask? = null

        fun getStorageReference(firebaseApp: FirebaseApp): com.google.firebase.storage.StorageReference? =
            getAvatarStorageReference(firebaseApp, childId, filename)
    }
}
