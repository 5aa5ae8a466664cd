/*
 * Holds a command name, an untyped state payload and a Long timestamp; the annotation tells Moshi
 * to generate an adapter for the class.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StateCommandRequest(
    val cmd: String,
    val state: Any,
    val ts: Long
)
