// Stand-in for the Firebase Storage SDK (not served here): stores uploaded bytes as files under the app's files folder and hands out file download URLs.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.io.File
import java.io.IOException

/** Objects live in <files dir>/firebase-storage/<app name>/<path>. */
class FirebaseStorage private constructor(val app: FirebaseApp) {

    internal val folder: File
        get() = File(app.applicationContext.filesDir, "firebase-storage/${app.name}")

    fun getReference(): StorageReference = StorageReference(this, emptyList())

    fun getReference(location: String): StorageReference = StorageReference(this, split(location))

    companion object {
        private val instances = HashMap<String, FirebaseStorage>()

        @JvmStatic
        fun getInstance(): FirebaseStorage = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseStorage = synchronized(instances) {
            instances[app.name]?.takeIf { it.app === app } ?: FirebaseStorage(app).also { instances[app.name] = it }
        }

        internal fun split(location: String): List<String> {
            val parts = location.split('/').filter { it.isNotEmpty() }
            if (parts.any { it == "." || it == ".." }) throw IllegalArgumentException("Invalid storage path '$location'")
            return parts
        }
    }
}

/** A location of an object in storage. */
class StorageReference internal constructor(private val storage: FirebaseStorage, private val segments: List<String>) {

    private val path: String get() = "/" + segments.joinToString("/")

    fun child(pathString: String): StorageReference =
        StorageReference(storage, segments + FirebaseStorage.split(pathString))

    private val file: File get() = File(storage.folder, segments.joinToString("/"))

    /** Stores the bytes at this location, replacing what was there. */
    fun putBytes(bytes: ByteArray): UploadTask {
        val result: Task<UploadTask.TaskSnapshot> = try {
            if (segments.isEmpty()) throw IOException("Cannot upload to the storage root")
            file.parentFile?.mkdirs()
            val partial = File(file.path + ".part")
            partial.writeBytes(bytes)
            if (!partial.renameTo(file)) throw IOException("Could not store $path")
            Tasks.forResult(UploadTask.TaskSnapshot(this, bytes.size.toLong(), bytes.size.toLong()))
        } catch (e: IOException) {
            Tasks.forException(e)
        }
        return UploadTask(result)
    }

    /** A URL from which the stored object can be read; fails when nothing is stored here. */
    val downloadUrl: Task<Uri>
        get() = if (segments.isNotEmpty() && file.isFile) Tasks.forResult(Uri.fromFile(file))
        else Tasks.forException(FirebaseException("Object does not exist at location $path"))

    override fun equals(other: Any?) = other is StorageReference && other.storage === storage && other.segments == segments

    override fun hashCode() = segments.hashCode()

    override fun toString() = "storage:/$path"
}
