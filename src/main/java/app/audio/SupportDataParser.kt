/*
 * Parses a JSON object string into a map of strings, returning an empty map when parsing throws or
 * yields null.
 */
package app.audio

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi

fun String.asCustomerSupportData(): Map<String, String> {
    return try {
        val type = object : TypeToken<Map<String, String>>() {}.type
        Moshi.Builder().build().adapter<Map<String, String>>(type).fromJson(this) ?: mapOf()
    } catch (e: Exception) {
        mapOf()
    }
}
