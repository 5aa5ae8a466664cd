package com.galbelia.owletcore.firebase.middleware

import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.MiddlewareMapper
import app.preferences.NextDispatch
import app.preferences.Store
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.FirebaseDatabaseAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.NotificationsHistoryAction
import com.galbelia.owletcore.firebase.objects.updateChildMonitoreeFromWriteSuccess
import com.galbelia.owletcore.firebase.removeEventListener
import com.galbelia.owletcore.firebase.toServiceNotificationsHistory
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

/**
 * Carries out the app's writes to the Realtime Database: child profile updates and removals
 * (WriteAction) and new avatars (FirebaseDatabaseAction.UpdateAvatar). Every action goes on first;
 * the outcome of a write is dispatched to the store once the database answers, after the stored
 * child has taken what was written. It also keeps the store's notification histories in step with
 * the database, one node a monitoree of the account.
 */
class FirebaseDatabaseMiddleware<S>(
    private val middlewareMapper: MiddlewareMapper<S, CoreState>
) : Middleware<S> {

    /** The alert history nodes listened to, by monitoree id. */
    private val notificationsHistories = HashMap<String, Reference.NotificationsHistory>()

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        next(action)
        when (action) {
            is MonitoreeAction, AuthenticationAction.DidSignOut -> listenToNotificationsHistories(store)
            is WriteAction.UpdateMonitoree -> write(store, action.write) { it.updateChildren(action.write.fields()) }
            is WriteAction.DeleteMonitoree -> write(store, action.write) { monitoree ->
                // The account lists its children (serviceUserKeys, as a new child is added): the key goes too.
                val key = middlewareMapper.map(store.state).firebaseDatabase.user?.id?.let { user ->
                    firebaseApp(store)?.let { getDatabaseReference(Reference.Account(id = user), it) }
                }?.child("serviceUserKeys")?.child(action.write.id)
                monitoree.removeValue().onSuccessTask { removed -> key?.removeValue() ?: Tasks.forResult(removed) }
            }
            is FirebaseDatabaseAction.UpdateAvatar -> {
                val monitoree = monitoreeReference(store, action.childId) ?: return
                // The file name (a fresh UUID plus ".jpg") names the entry; keys may not hold dots.
                val key = action.filename.substringBefore('.')
                monitoree.child("avatars").child(key)
                    .setValue(mapOf("filename" to action.filename, "timestamp" to action.timestamp))
                    .addOnCompleteListener {
                        if (!it.isSuccessful) return@addOnCompleteListener
                        // The stored child shows the picture, and the next profile save keeps it.
                        storedChild(store, action.childId)?.let { child ->
                            child.avatars[key] = Avatar(action.filename, action.timestamp)
                            store.dispatch(MonitoreeAction.DidUpdateMonitoree(child.id, child))
                        }
                        store.dispatch(FirebaseDatabaseAction.AvatarUpdated)
                    }
            }
            else -> Unit
        }
    }

    private fun firebaseApp(store: Store<S>): FirebaseApp? = getFirebaseApp(middlewareMapper.map(store.state))

    /**
     * Listens to the alert history node (NotificationsHistory/<id>) of each monitoree in the store:
     * every value the node takes, none included, becomes that monitoree's notification history. A
     * monitoree no longer there (all of them once signed out) is no longer listened to.
     */
    private fun listenToNotificationsHistories(store: Store<S>) {
        val app = firebaseApp(store) ?: return
        val ids = middlewareMapper.map(store.state).firebaseDatabase.monitorees.keys
        notificationsHistories.keys.filter { it !in ids }
            .forEach { removeEventListener(notificationsHistories.remove(it)!!, app) }
        for (id in ids.filter { it !in notificationsHistories }) {
            val reference = Reference.NotificationsHistory(id = id)
            reference.valueEventListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    store.dispatch(NotificationsHistoryAction.DidUpdateNotificationsHistory(
                        id, Reference.NotificationsHistory(id, snapshot.toServiceNotificationsHistory())))
                }

                override fun onCancelled(error: DatabaseError) = Unit
            }
            notificationsHistories[id] = reference
            getDatabaseReference(reference, app)?.addValueEventListener(reference.valueEventListener!!)
        }
    }

    private fun storedChild(store: Store<S>, id: String) =
        middlewareMapper.map(store.state).firebaseDatabase.monitorees[id] as? Reference.Monitoree.ChildMonitoree

    private fun monitoreeReference(store: Store<S>, id: String): DatabaseReference? =
        firebaseApp(store)?.let { getDatabaseReference(Reference.Monitoree(id = id), it) }

    /**
     * Runs the write on the monitoree's node and reports Success or Failure for it; without a
     * Firebase app (or an id) the write fails at once.
     */
    private fun write(store: Store<S>, write: WriteReference, run: (DatabaseReference) -> Task<Void>) {
        val id = when (write) {
            is WriteReference.UpdateMonitoree -> write.id
            is WriteReference.DeleteReference.DeleteMonitoree -> write.id
        }
        val reference = monitoreeReference(store, id)
            ?: return store.dispatch(WriteAction.Failure(write, IllegalStateException("No database for monitoree $id")))
        run(reference).addOnCompleteListener { task ->
            // The stored child takes the written fields, the selected one or not, as a new object: the
            // screens that compare the stored child with the one they saw last see the change.
            if (task.isSuccessful && write is WriteReference.UpdateMonitoree) storedChild(store, id)?.let { stored ->
                val child = Reference.Monitoree.ChildMonitoree().apply {
                    this.id = stored.id
                    lastName = write.lastName
                    type = stored.type
                    accountKey = stored.accountKey
                    updateChildMonitoreeFromWriteSuccess(write)
                }
                store.dispatch(MonitoreeAction.DidUpdateMonitoree(id, child))
            }
            store.dispatch(
                if (task.isSuccessful) WriteAction.Success(write) else WriteAction.Failure(write, task.exception)
            )
        }
    }

    /**
     * The child's stored fields, as the monitoree node holds them.
     */
    private fun WriteReference.UpdateMonitoree.fields(): Map<String, Any?> = mapOf(
        "firstName" to firstName,
        "lastName" to lastName,
        "birthDate" to birthDate,
        "weight" to weight,
        "gender" to gender,
        "relationship" to relationship,
        "dueDate" to dueDate,
        "nicuStay" to nicuStay,
        "races" to races,
        "avatars" to avatars.mapValues { (_, avatar) -> mapOf("filename" to avatar.filename, "timestamp" to avatar.timestamp) }
    )
}
