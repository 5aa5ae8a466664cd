/*
 * Converts StateCommandRequest to and from a JSON object with the keys cmd, state and ts. Each
 * value is handed to a Moshi adapter that is looked up once in the constructor. Reading matches
 * keys by their index in the options table and skips unknown keys. It fails on a key whose value
 * is JSON null, and on a key that never appears. Writing emits all three keys in a fixed order.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StateCommandRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StateCommandRequest>() {

    /**
     * The index order here is what selectName returns and what the when branches in fromJson
     * depend on: 0 is cmd, 1 is state and 2 is ts, so reordering these names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmd", "state", "ts")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cmd")
    private val nullableAnyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "state")
    private val longPrimitiveAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ts")

    override fun fromJson(reader: JsonReader): StateCommandRequest {
        reader.beginObject()
        var cmd: String? = null
        var state: Any? = null
        // Nullable locals let the code tell, after the loop, which key never appeared; if a key is
        // repeated, the later value overwrites the earlier one.
        var ts: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cmd = stringAdapter.fromJson(reader)
                    // A key that is present with a null value fails here, which reports a
                    // different error from a key that is absent altogether.
                    if (cmd == null) throw Util.unexpectedNull("cmd", "cmd", reader)
                }
                1 -> {
                    state = nullableAnyAdapter.fromJson(reader)
                    if (state == null) throw Util.unexpectedNull("state", "state", reader)
                }
                2 -> {
                    ts = longPrimitiveAdapter.fromJson(reader)
                    if (ts == null) throw Util.unexpectedNull("ts", "ts", reader)
                }
            }
        }
        reader.endObject()
        // The checks run in the order cmd, state, ts, so when several keys are missing, the error
        // names the first of them.
        if (cmd == null) throw Util.missingProperty("cmd", "cmd", reader)
        if (state == null) throw Util.missingProperty("state", "state", reader)
        if (ts == null) throw Util.missingProperty("ts", "ts", reader)
        return StateCommandRequest(cmd, state, ts)
    }

    override fun toJson(writer: JsonWriter, value_: StateCommandRequest?) {
        // A null request is refused; a caller that needs to write null must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cmd")
        stringAdapter.toJson(writer, value_.cmd)
        writer.name("state")
        nullableAnyAdapter.toJson(writer, value_.state)
        writer.name("ts")
        longPrimitiveAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StateCommandRequest")
        append(')')
    }
}
