// Stand-in for the Firebase Realtime Database SDK (not served here): read results, listeners and errors of the in-process database.
package com.google.firebase.database

/** The value at a location when it was read. */
class DataSnapshot internal constructor(private val ref: DatabaseReference, private val stored: Any?) {

    val key: String? get() = ref.key

    /** Maps come back as HashMap, maps keyed 0..n-1 as ArrayList, leaves as String/Long/Double/Boolean. */
    val value: Any? get() = ValueMapper.plain(stored)

    /** The value converted to the class: simple types directly, other classes field by field. */
    fun <T> getValue(valueType: Class<T>): T? = ValueMapper.convert(stored, valueType, valueType)

    fun exists(): Boolean = stored != null

    fun child(path: String): DataSnapshot {
        val sub = FirebaseDatabase.split(path)
        var node = stored
        for (k in sub) node = (node as? Map<*, *>)?.get(k)
        return DataSnapshot(ref.child(path), node)
    }

    val children: Iterable<DataSnapshot>
        get() = (stored as? Map<*, *>)?.map { (k, v) -> DataSnapshot(ref.child(k as String), v) } ?: emptyList()

    override fun toString() = "DataSnapshot { key = $key, value = $value }"
}

/** Hears the value at a location. */
interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

/** Why a listener was cancelled. */
class DatabaseError(val code: Int, val message: String, val details: String = "") {
    fun toException(): DatabaseException = DatabaseException("$message $details".trim())
}

/** A value that cannot be stored or converted, or a bad path. */
class DatabaseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
