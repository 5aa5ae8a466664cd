package com.galbelia.owletcore.firebase

import app.audio.DeviceInfo
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.google.firebase.database.ValueEventListener

/**
 * Keys of the Realtime Database nodes (users, accounts, monitorees, devices, services ...).
 */
typealias ID = String

/**
 * A node of the Realtime Database, read into one of these classes. Every field has a default so
 * the database can build them through their no-argument constructors; `id` is the node's key,
 * filled in after the read.
 */
sealed class Reference {

    /**
     * The listener attached to this node while the app watches it, kept so the same listener
     * can be detached later (see removeEventListener).
     */
    var valueEventListener: ValueEventListener? = null

    /**
     * The person signed in, stored under Users/<uid>.
     */
    class User(
        var id: ID = "",
        var email: String = "",
        var firstName: String = "",
        var lastName: String = "",
        var phone: String = "",
        var country: String = "",
        var state: String = "",
        var city: String = "",
        var zip: String = "",
        /** Epoch seconds. */
        var birthdate: Double? = null
    ) : Reference()

    /**
     * The account of a user: the services (devices) it owns and the service users (children) they
     * are assigned to, both as key sets.
     */
    class Account(
        var id: ID = "",
        var serviceKeys: HashMap<String, Boolean> = hashMapOf(),
        var serviceUserKeys: HashMap<String, Boolean> = hashMapOf()
    ) : Reference()

    /**
     * Someone monitored: a child (the usual case) or the mother. `type` holds the
     * MonitoreeType's firebaseValue; the dates are epoch seconds.
     */
    open class Monitoree(
        var id: ID = "",
        var firstName: String = "",
        var lastName: String = "",
        var birthDate: Double? = null,
        var dueDate: Double? = null,
        var type: String = "",
        var accountKey: String = "",
        /** Uploaded avatar pictures by key; the latest timestamp is the one shown. */
        var avatars: HashMap<String, Avatar> = hashMapOf()
    ) : Reference() {

        class ChildMonitoree(
            /** "male", "female" or "" (Gender.firebaseValue). */
            var gender: String = "",
            /** Relationship.firebaseValue of the user to the child. */
            var relationship: String = "",
            var nicuStay: Boolean = false,
            /** Race.firebaseValue entries. */
            var races: ArrayList<String> = arrayListOf(),
            /** Grams. */
            var weight: Int? = null
        ) : Monitoree()

        class MomMonitoree : Monitoree()
    }

    /**
     * A physical device (sock base station, camera) under Devices/<id>. `type` is one of
     * DeviceTypeStrings.
     */
    class Device(
        var id: ID = "",
        var dsn: String = "",
        var name: String = "",
        var type: String = "",
        /** The firmware version the device last reported to the database. */
        var version: String = ""
    ) : Reference() {
        /** The kind of device its type string names. */
        val info: DeviceInfo
            get() = DeviceTypeStrings.toDeviceType(type)
    }

    /**
     * The link between a device and the account: which device (deviceKey) serves which
     * monitorees (serviceUserKeys). `type` is one of DeviceTypeStrings.
     */
    class Service(
        var id: ID = "",
        var deviceKey: String = "",
        var type: String = "",
        var serviceUserKeys: HashMap<String, Boolean> = hashMapOf(),
        /** Epoch seconds. */
        var createdAt: Double? = null
    ) : Reference()

    /**
     * The alert history of one monitoree, one entry per service (device) that reported alerts.
     */
    class NotificationsHistory(
        var id: ID = "",
        var serviceNotificationsHistory: HashMap<Long, ServiceNotificationsHistory> = hashMapOf()
    ) : Reference()

    /**
     * App versions for which remote logging is switched on.
     */
    class AppLogging(
        var versions: HashMap<String, Boolean> = hashMapOf()
    ) : Reference()

    /**
     * A tip shown for a child's age; the text may hold pronoun tags between asterisks.
     */
    class Tip(
        var id: ID = "",
        var text: String = ""
    ) : Reference()
}

/**
 * The monitoree a service is assigned to: the first of its service user keys, or null.
 */
val Reference.Service.serviceUserKey: String?
    get() = serviceUserKeys.keys.firstOrNull()
