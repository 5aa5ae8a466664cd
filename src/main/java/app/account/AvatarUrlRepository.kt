/*
 * Resolves download URLs for GIFs and monitoree avatars from Firebase Storage tasks, turning each
 * task's completion listener into a suspend result with suspendCoroutine. Both lookups read the
 * core part of the store's current state at call time. Avatar URLs are kept in avatarUrls after a
 * successful fetch, so a repeat call for the same latest avatar returns without starting a task,
 * while GIF URLs are fetched on every call. A failed task or missing input gives null rather than
 * an exception.
 */
package app.account

import android.net.Uri
import app.preferences.Store
import app.redux.AppState2
import app.ui.latestAvatar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getGif
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AvatarUrlRepository(private val store: Store<AppState2>) : ImageReferenceLoader {

    // Download URLs already resolved, keyed by avatar
    private val avatarUrls: MutableMap<Avatar, String> = mutableMapOf()

    /**
     * Suspends until the download-URL task completes; when getGif gives no reference, the elvis
     * branch resumes with null at once, so the coroutine never waits on a listener that was never
     * attached.
     */
    override suspend fun getGifUrl(gifReference: GifReference): String? {
        return suspendCoroutine { continuation ->
            getGif(
                store.state.core,
                gifReference
            ) ?.downloadUrl
                ?.addOnCompleteListener(object : OnCompleteListener<Uri> {
                    override fun onComplete(task: Task<Uri>) {
                        if (task.isSuccessful) {
                            continuation.resume(task.result ?.toString())
                        } else {
                            continuation.resume(null)
                        }
                    }
                }) ?: continuation.resume(null)
        }
    }

    override suspend fun getAvatarUrl(monitoree: Reference.Monitoree): String? {
        val firebaseApp = getFirebaseApp(store.state.core)
        val latestAvatar = monitoree.latestAvatar
        latestAvatar ?.let {
            val url = avatarUrls[it]
            // A cached entry is returned only when it is non-blank; a null or blank entry falls
            // through to a fresh fetch.
            if (url.isNullOrBlank().not()) {
                return url
            }
        }
        if (firebaseApp != null && latestAvatar != null) {
            return suspendCoroutine { continuation ->
                getAvatarStorageReference(
                    firebaseApp,
                    monitoree.id,
                    latestAvatar.filename
                ).downloadUrl
                    .addOnCompleteListener(object : OnCompleteListener<Uri> {
                        override fun onComplete(task: Task<Uri>) {
                            continuation.resume(
                                if (task.isSuccessful) {
                                    task.result.toString()
                                        .also {
                                            // Stored under the avatar read before the fetch
                                            // started, so a newer monitoree.latestAvatar gets its
                                            // own entry.
                                            avatarUrls[latestAvatar] = it
                                        }
                                } else {
                                    null
                                }
                            )
                        }
                    })
            }
        } else {
            return null
        }
    }
}
