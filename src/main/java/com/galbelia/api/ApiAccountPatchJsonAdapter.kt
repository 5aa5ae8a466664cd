/*
 * Converts ApiAccountPatch to and from a JSON object with five named keys. Each value is handed to
 * a Moshi adapter for MergePatch of LocalDate or String. fromJson keeps each field in a nullable
 * local as its key appears, skips unknown keys, and then requires all five. toJson writes all five
 * keys in a fixed order. Both delegates are looked up once per instance from the Moshi passed in,
 * so MergePatch and LocalDate handling rests on that Moshi.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import common.MergePatch
import java.time.LocalDate

class ApiAccountPatchJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAccountPatch>() {
    /**
     * The key order here drives the when in fromJson: selectName returns 0 for birthdate through 4
     * for phoneNumber, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("birthdate", "email",
            "givenName", "familyName", "phoneNumber")

    private val optionalLocalDateAdapter: JsonAdapter<MergePatch<LocalDate>> =
            moshi.adapter<MergePatch<LocalDate>>(Types.newParameterizedType(MergePatch::class.java, LocalDate::class.java), emptySet(), "birthdate")

    /**
     * This one String adapter is shared by email, givenName, familyName and phoneNumber, even
     * though the lookup is labelled email.
     */
    private val optionalStringAdapter: JsonAdapter<MergePatch<String>> =
            moshi.adapter<MergePatch<String>>(Types.newParameterizedType(MergePatch::class.java, String::class.java), emptySet(), "email")

    override fun fromJson(reader: JsonReader): ApiAccountPatch {
        var birthdate: MergePatch<LocalDate>? = null
        var email: MergePatch<String>? = null
        var givenName: MergePatch<String>? = null
        var familyName: MergePatch<String>? = null
        var phoneNumber: MergePatch<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the delegate returns null, reading fails with unexpectedNull instead of
                // treating the key as absent; a repeated key keeps the last value read.
                0 -> birthdate = optionalLocalDateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("birthdate", "birthdate", reader)
                1 -> email = optionalStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("email", "email", reader)
                2 -> givenName = optionalStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("givenName", "givenName", reader)
                3 -> familyName = optionalStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("familyName", "familyName", reader)
                4 -> phoneNumber = optionalStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unmatched name and its value must be consumed, or the next
                    // selectName would land on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a body lacking, say, phoneNumber
        // fails here with missingProperty rather than producing a partial patch.
        return ApiAccountPatch(
                birthdate = birthdate ?: throw Util.missingProperty("birthdate", "birthdate",
                        reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                givenName = givenName ?: throw Util.missingProperty("givenName", "givenName",
                        reader),
                familyName = familyName ?: throw Util.missingProperty("familyName", "familyName",
                        reader),
                phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber",
                        "phoneNumber", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ApiAccountPatch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, in declaration order, with whatever each MergePatch
        // adapter emits.
        writer.beginObject()
        writer.name("birthdate")
        optionalLocalDateAdapter.toJson(writer, value_.birthdate)
        writer.name("email")
        optionalStringAdapter.toJson(writer, value_.email)
        writer.name("givenName")
        optionalStringAdapter.toJson(writer, value_.givenName)
        writer.name("familyName")
        optionalStringAdapter.toJson(writer, value_.familyName)
        writer.name("phoneNumber")
        optionalStringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiAccountPatch").append(')')
    }
}
