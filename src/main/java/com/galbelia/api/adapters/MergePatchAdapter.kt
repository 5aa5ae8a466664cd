package com.galbelia.api.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import common.MergePatch

/**
 * A implementation of a [JsonAdapter]<[MergePatch]<T>> that understands how to write
 * instances of the MergePatch class to a JSON stream. Note, this implementation
 * cannot actually deserialize MergePatch instances.
 *
 * @param delegate An instance of a [JsonAdapter]<[T]> which will delegate
 * serialization for undecorated DTO instances.
 */
internal class MergePatchAdapter<T>(private val delegate: JsonAdapter<T>) :
    JsonAdapter<MergePatch<T>>() {
    /**
     * @param w The JsonWriter to write the JSON PATCH wrapper and any underlying DTO instances to.
     * @param v An instance of [MergePatch] to serialize to the writable stream.
     */
    override fun toJson(w: JsonWriter, v: MergePatch<T>?) {
        val oldSerializeNulls = w.serializeNulls

        // Null writes an explicit JSON null even when the writer drops nulls. Absent and a Kotlin
        // null write nothing in an object, because a null with serializeNulls off drops the field
        // name.
        when (v) {
            is MergePatch.Null -> {
                w.serializeNulls = true
                w.nullValue()
            }
            is MergePatch.Value -> this.delegate.toJson(w, v.value)
            is MergePatch.Absent, null -> {
                w.serializeNulls = false
                w.nullValue()
            }
        }

        // Restored after every branch so sibling fields keep the caller's null handling.
        w.serializeNulls = oldSerializeNulls
    }

    /**
     * @throws UnsupportedOperationException Since this is a write-only adapter. If there is
     * reason to deserialize onto the class, an implementation of this method will be required.
     */
    override fun fromJson(reader: JsonReader): MergePatch<T> {
        // Reading is unsupported, and any attempt to read fails here.
        throw UnsupportedOperationException("the MergePatch Json class is write-only")
    }
}
