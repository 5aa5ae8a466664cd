package com.galbelia.owletcore.firebase.middleware

import android.graphics.Bitmap
import com.galbelia.owletcore.firebase.StorageReference
import com.google.firebase.FirebaseApp

/**
 * Uploads a child's avatar picture. onChange gets: success, the stored file name, the upload time
 * (epoch seconds; 0 on failure) and the failure's exception.
 */
interface StorageReferenceUploadInterface {
    fun upload(
        childProfilePhoto: StorageReference.ChildProfilePhoto,
        firebaseApp: FirebaseApp?,
        bitmap: Bitmap,
        onChange: (Boolean, String, Double, Exception?) -> Unit
    )
}
