// Stand-in for the Firebase Storage SDK (not served here): the task of one upload, completed by the in-process store.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/** Follows the inner task; complete listeners get this task. */
class UploadTask internal constructor(private val inner: Task<TaskSnapshot>) : Task<UploadTask.TaskSnapshot>() {

    /** What was stored, and where. */
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long, val totalByteCount: Long)

    /**
     * Each listener goes to the inner task, which putBytes has already completed. Unlike the SDK's
     * UploadTask, there is no progress or pause listener, and no way to pause or cancel.
     */
    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        apply { inner.addOnSuccessListener(listener) }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        apply { inner.addOnSuccessListener(activity, listener) }

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        apply { inner.addOnSuccessListener(executor, listener) }

    override fun addOnFailureListener(listener: OnFailureListener): Task<TaskSnapshot> =
        apply { inner.addOnFailureListener(listener) }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<TaskSnapshot> =
        apply { inner.addOnFailureListener(activity, listener) }

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<TaskSnapshot> =
        apply { inner.addOnFailureListener(executor, listener) }

    override fun addOnCompleteListener(listener: OnCompleteListener<TaskSnapshot>): Task<TaskSnapshot> =
        apply { inner.addOnCompleteListener { listener.onComplete(this) } }

    override fun addOnCanceledListener(listener: OnCanceledListener): Task<TaskSnapshot> =
        apply { inner.addOnCanceledListener(listener) }

    override fun getException(): Exception? = inner.exception

    override fun getResult(): TaskSnapshot = inner.result

    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = inner.getResult(exceptionType)

    override fun isCanceled(): Boolean = inner.isCanceled

    override fun isComplete(): Boolean = inner.isComplete

    override fun isSuccessful(): Boolean = inner.isSuccessful
}
