package com.galbelia.owletcore.firebase.objects

/**
 * Who a monitoree is, stored as Monitoree.type. Any stored value other than Mom's counts as Child.
 */
enum class MonitoreeType(val firebaseValue: String) {
    Child("child"),
    Mom("mom")
}
