// Stand-in for the Firebase Realtime Database SDK (not served here): an in-process tree of values by path, one per FirebaseApp, with value listeners.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

/**
 * Values are kept as nested maps whose leaves are String, Long, Double or Boolean. Writing null (or
 * an empty map) deletes the path. A value listener hears its path's value when it is added and again
 * each time a write changes that value.
 */
class FirebaseDatabase private constructor(val app: FirebaseApp) {

    private class Registration(val path: List<String>, val listener: ValueEventListener, val once: Boolean) {
        var last: Any? = null
        var active = true
    }

    private var root: Any? = null
    private val registrations = ArrayList<Registration>()
    private val main = Handler(Looper.getMainLooper())

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, split(path))

    @Synchronized
    internal fun read(path: List<String>): Any? {
        var node = root
        for (key in path) node = (node as? Map<*, *>)?.get(key) ?: return null
        return node
    }

    /** Applies the writes (relative to base) as one change, then tells the listeners. */
    internal fun write(base: List<String>, writes: Map<List<String>, Any?>) {
        val stored = writes.mapValues { ValueMapper.toStore(it.value) }
        synchronized(this) {
            for ((path, value) in stored) root = put(root, base + path, 0, value)
            for (r in registrations.toList()) if (r.active) deliverIfChanged(r)
        }
    }

    @Synchronized
    internal fun listen(path: List<String>, listener: ValueEventListener, once: Boolean) {
        val r = Registration(path, listener, once)
        registrations.add(r)
        r.last = read(path)
        deliver(r, r.last)
    }

    @Synchronized
    internal fun unlisten(path: List<String>, listener: ValueEventListener) {
        registrations.filter { it.path == path && it.listener === listener }.forEach {
            it.active = false
            registrations.remove(it)
        }
    }

    private fun deliverIfChanged(r: Registration) {
        val now = read(r.path)
        if (now != r.last) {
            r.last = now
            deliver(r, r.last)
        }
    }

    private fun deliver(r: Registration, value: Any?) {
        if (r.once) {
            r.active = false
            registrations.remove(r)
        }
        val snapshot = DataSnapshot(DatabaseReference(this, r.path), value)
        main.post { if (r.active || r.once) r.listener.onDataChange(snapshot) }
    }

    private fun put(node: Any?, path: List<String>, depth: Int, value: Any?): Any? {
        if (depth == path.size) return value
        val map = LinkedHashMap<String, Any>()
        (node as? Map<*, *>)?.forEach { (k, v) -> map[k as String] = v!! }
        val child = put(map[path[depth]], path, depth + 1, value)
        if (child == null) map.remove(path[depth]) else map[path[depth]] = child
        return map.ifEmpty { null }
    }

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = getInstance(FirebaseApp.getInstance())

        /** One database per app; an app created anew under the same name starts empty. */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseDatabase = synchronized(instances) {
            instances[app.name]?.takeIf { it.app === app } ?: FirebaseDatabase(app).also { instances[app.name] = it }
        }

        internal fun split(path: String): List<String> {
            val parts = path.split('/').filter { it.isNotEmpty() }
            parts.forEach { part ->
                if (part.any { it in ".#$[]" }) throw DatabaseException("Invalid path segment '$part' in '$path'")
            }
            return parts
        }
    }
}

/** A location in the database. */
class DatabaseReference internal constructor(private val db: FirebaseDatabase, internal val path: List<String>) {

    val key: String? get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference = DatabaseReference(db, path + FirebaseDatabase.split(pathString))

    fun setValue(value: Any?): Task<Void> = run(mapOf(emptyList<String>() to value))

    /** Each key is a path relative to this location; all the writes land as one change. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> =
        run(update.entries.associate { FirebaseDatabase.split(it.key) to it.value })

    fun removeValue(): Task<Void> = setValue(null)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.listen(path, listener, once = false)
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        db.listen(path, listener, once = true)
    }

    fun removeEventListener(listener: ValueEventListener) {
        db.unlisten(path, listener)
    }

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(this, db.read(path)))

    /** A value that cannot be stored throws DatabaseException here, before anything is written. */
    private fun run(writes: Map<List<String>, Any?>): Task<Void> {
        db.write(path, writes)
        return Tasks.forResult(null)
    }

    override fun equals(other: Any?) = other is DatabaseReference && other.db === db && other.path == path

    override fun hashCode() = path.hashCode()

    override fun toString() = "/" + path.joinToString("/")
}
