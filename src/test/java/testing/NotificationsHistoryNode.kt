package testing

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

/** One sock's entry in a child's alert history node: its kind, its serial and its alert times (epoch seconds) by kind. */
fun sockAlerts(dsn: String, vararg alerts: Pair<String, Long>, deviceType: String = "smartSock"): Map<String, Any> =
    mapOf("deviceType" to deviceType, "dsn" to dsn) +
        alerts.groupBy({ it.first }, { it.second }).mapValues { (_, times) -> times.associate { "$it" to 1L } }

/** Writes the child's alert history node (one entry a sock) in the stand-in database, as the backend would. */
fun putNotificationsHistory(childId: String, vararg socks: Map<String, Any>) {
    FirebaseDatabase.getInstance(FirebaseApp.getInstance()).getReference("NotificationsHistory/$childId")
        .setValue(socks.withIndex().associate { (i, sock) -> "$i" to sock })
}
