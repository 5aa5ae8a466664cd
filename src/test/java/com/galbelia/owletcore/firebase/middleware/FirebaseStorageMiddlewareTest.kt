/*
 * Runs FirebaseStorageMiddleware with a fake uploader that answers synchronously, and checks what
 * follows the original action. The middleware first passes UploadNewAvatar on. On success it then
 * emits the successful upload, AvatarChanged and a database UpdateAvatar with a ".jpg" filename
 * and the uploader's timestamp. On failure it emits only FailedUpload carrying the uploader's
 * exception.
 */
package com.galbelia.owletcore.firebase.middleware

import android.graphics.Bitmap
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Store
import com.galbelia.owletcore.core.FirebaseDatabaseAction
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.owletcore.firebase.StorageAction
import com.galbelia.owletcore.firebase.StorageReference
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseStorageMiddlewareTest {
    private val store = Store<CoreState>({ _, state -> state }, CoreState())
    private val failure = RuntimeException("quota")

    /** Reports the given outcome for every upload, at once. */
    private fun uploader(success: Boolean) = object : StorageReferenceUploadInterface {
        override fun upload(
            childProfilePhoto: StorageReference.ChildProfilePhoto,
            firebaseApp: FirebaseApp?,
            bitmap: Bitmap,
            onChange: (Boolean, String, Double, Exception?) -> Unit
        ) {
            // On success, the photo's own filename and a fixed timestamp of 1700000000.0 go back,
            // and the timestamp reappears in UpdateAvatar.
            if (success) onChange(true, childProfilePhoto.filename, 1700000000.0, null)
            else onChange(false, childProfilePhoto.filename, 0.0, failure)
        }
    }

    private fun upload(success: Boolean): List<Action> {
        val dispatched = mutableListOf<Action>()
        // A 4 by 4 bitmap is enough, since the fake uploader never reads its pixels.
        val action = FirebaseStorageAction.UploadNewAvatar("c1", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        FirebaseStorageMiddleware<CoreState>({ it }, uploader(success)).dispatch(store, action) { dispatched += it }
        // The incoming action is handed on first; drop(1) leaves only what the middleware emitted
        // in response.
        assertEquals(action, dispatched.first())
        return dispatched.drop(1)
    }

    @Test
    fun successReportsTheUploadThenTheNewAvatarForTheDatabase() {
        val after = upload(success = true)

        assertEquals(3, after.size)
        assertEquals("c1", (after[0] as StorageAction.SuccesfulUpload).childId)
        assertEquals(FirebaseStorageAction.AvatarChanged, after[1])
        val update = after[2] as FirebaseDatabaseAction.UpdateAvatar
        assertEquals("c1", update.childId)
        // The filename is made by the middleware, so only its ".jpg" ending is fixed here.
        assertTrue(update.filename.endsWith(".jpg"))
        assertEquals(1700000000.0, update.timestamp, 0.0)
    }

    @Test
    fun failureReportsOnlyTheFailedUpload() {
        assertEquals(listOf<Action>(StorageAction.FailedUpload("c1", failure)), upload(success = false))
    }
}
