/*
 * Converts a child's profile bitmap to JPEG bytes, resizes them and uploads them to the child's
 * storage reference. The outcome is reported through `onChange` with the photo's filename, and the
 * upload task is stored on the photo object. When the Firebase app is null, nothing is uploaded
 * and `onChange` is never called.
 */
package com.galbelia.owletcore.firebase.middleware

import android.graphics.Bitmap
import com.google.firebase.FirebaseApp
import com.galbelia.owletcore.firebase.StorageReference
import util.resize
import util.timestamp
import util.toByteArray
import util.toJpeg

class StorageReferenceUpload : StorageReferenceUploadInterface {
    override fun upload(
        childProfilePhoto: StorageReference.ChildProfilePhoto,
        firebaseApp: FirebaseApp?,
        bitmap: Bitmap,
        onChange: (Boolean, String, Double, Exception?) -> Unit
    ) {

        firebaseApp?.let {
            val storageReference = childProfilePhoto.getStorageReference(it)
            // The bitmap goes through JPEG conversion, then `resize(512)`, then byte conversion
            // before upload; a null storage reference skips the upload.
            val profilePhotoUploadReference = storageReference?.putBytes(
                bitmap.toJpeg()
                    .resize(512)
                    .toByteArray()
            )

            // Success only: a failure is reported once, by the failure listener below.
            profilePhotoUploadReference?.addOnSuccessListener {
                // Inside the success listener `isSuccessful` is true and the exception is null;
                // the timestamp is taken when the upload completes.
                onChange(
                    profilePhotoUploadReference.isSuccessful,
                    childProfilePhoto.filename,
                    timestamp(),
                    profilePhotoUploadReference.exception
                )
            }

            profilePhotoUploadReference?.addOnFailureListener {
                // A failed upload reports 0.0 as its timestamp.
                onChange(false, childProfilePhoto.filename, 0.0, profilePhotoUploadReference.exception)
            }

            // This is null when no storage reference was returned.
            childProfilePhoto.putTask = profilePhotoUploadReference
        }
    }
}
