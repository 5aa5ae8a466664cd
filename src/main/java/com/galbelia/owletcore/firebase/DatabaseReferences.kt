package com.galbelia.owletcore.firebase

import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Where each kind of node lives in the Realtime Database: <collection>/<id>; the app-logging
 * settings are a single node.
 */
fun getDatabaseReference(reference: Reference, firebaseApp: FirebaseApp): DatabaseReference? {
    val root = FirebaseDatabase.getInstance(firebaseApp).getReference()
    return when (reference) {
        is Reference.User -> reference.id.takeIf { it.isNotEmpty() }?.let { root.child("Users").child(it) }
        is Reference.Account -> reference.id.takeIf { it.isNotEmpty() }?.let { root.child("Accounts").child(it) }
        is Reference.Monitoree -> reference.id.takeIf { it.isNotEmpty() }?.let { root.child("Monitorees").child(it) }
        is Reference.Device -> reference.id.takeIf { it.isNotEmpty() }?.let { root.child("Devices").child(it) }
        is Reference.Service -> reference.id.takeIf { it.isNotEmpty() }?.let { root.child("Services").child(it) }
        is Reference.NotificationsHistory ->
            reference.id.takeIf { it.isNotEmpty() }?.let { root.child("NotificationsHistory").child(it) }
        is Reference.Tip -> reference.id.takeIf { it.isNotEmpty() }?.let { root.child("Tips").child(it) }
        is Reference.AppLogging -> root.child("AppLogging")
    }
}

/**
 * Detaches the listener kept on the reference, if any, and forgets it.
 */
fun removeEventListener(reference: Reference, firebaseApp: FirebaseApp) {
    val listener = reference.valueEventListener ?: return
    getDatabaseReference(reference, firebaseApp)?.removeEventListener(listener)
    reference.valueEventListener = null
}

/**
 * Reads the account node once: success(true) when it holds data, success(false) when it is
 * empty, failure when the read is refused or the reference has no id.
 */
suspend fun checkAccountData(reference: Reference.Account, firebaseApp: FirebaseApp): Result<Boolean> {
    val databaseReference = getDatabaseReference(reference, firebaseApp)
        ?: return Result.failure(IllegalArgumentException("Account reference without an id"))
    return suspendCancellableCoroutine { continuation ->
        databaseReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (continuation.isActive) continuation.resume(Result.success(snapshot.exists()))
            }

            override fun onCancelled(error: DatabaseError) {
                if (continuation.isActive) continuation.resume(Result.failure(error.toException()))
            }
        })
    }
}

/**
 * A monitoree's alert history node: one child per service history, keyed by number, each with
 * the sock's type string ("deviceType"), its serial ("dsn") and one map per kind of alert, from the alert time (epoch
 * seconds) to its value. Children or entries with a key that is not a number are skipped.
 */
fun DataSnapshot.toServiceNotificationsHistory(): HashMap<Long, ServiceNotificationsHistory> {
    val histories = HashMap<Long, ServiceNotificationsHistory>()
    for (child in children) {
        val key = child.key?.toLongOrNull() ?: continue
        fun alerts(name: String): HashMap<Long, Long> {
            val entries = HashMap<Long, Long>()
            for (entry in child.child(name).children) {
                val time = entry.key?.toLongOrNull() ?: continue
                entries[time] = (entry.value as? Number)?.toLong() ?: continue
            }
            return entries
        }
        histories[key] = ServiceNotificationsHistory(
            info = DeviceTypeStrings.toDeviceType(child.child("deviceType").value as? String ?: ""),
            lowOxygen = alerts("lowOxygen"),
            lowHeartRate = alerts("lowHeartRate"),
            highHeartRate = alerts("highHeartRate"),
            sockOff = alerts("sockOff"),
            lowIntegrityRead = alerts("lowIntegrityRead"),
            sockDisconnected = alerts("sockDisconnected"),
            dsn = child.child("dsn").value as? String ?: ""
        )
    }
    return histories
}
