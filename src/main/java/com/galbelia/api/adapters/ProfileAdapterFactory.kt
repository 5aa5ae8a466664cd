package com.galbelia.api.adapters

import com.galbelia.api.ApiProfile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal object ProfileAdapterFactory {
    fun createProfileFactory(): PolymorphicJsonAdapterFactory<ApiProfile> {
        var factory = PolymorphicJsonAdapterFactory
            .of(ApiProfile::class.java, "profileType")
            .withFallbackJsonAdapter(ProfileFallbackAdapter)

        // The when is exhaustive, so a new ProfileType must be handled here. UNKNOWN registers no
        // label, so its payloads reach the fallback.
        ApiProfile.ProfileType.values().forEach { type ->
            factory = when (type) {
                ApiProfile.ProfileType.CHILD ->
                    factory.withSubtype(ApiProfile.Child::class.java, "PROFILE_TYPE_CHILD")
                ApiProfile.ProfileType.PREGNANCY ->
                    factory.withSubtype(ApiProfile.Pregnancy::class.java, "PROFILE_TYPE_PREGNANCY")
                ApiProfile.ProfileType.UNKNOWN -> factory
            }
        }

        return factory
    }

    /**
     * To prevent the parsing exception from being thrown when a polymorphic value isn't
     * in the collection above, we have a final catchall which returns [ApiProfile.ProfileTypeTag]
     * when the payload has a string "profileType" field, and null otherwise.
     */
    private object ProfileFallbackAdapter : JsonAdapter<Any>() {
        /**
         * Consumes the whole object so the reader ends after it. For example,
         * {"profileType":"PROFILE_TYPE_X","id":1} gives the tag, and {"profileType":3} gives null.
         */
        override fun fromJson(reader: JsonReader): Any? {
            reader.beginObject()

            // Stays null if the payload has no string profileType field
            var fieldType: ApiProfile.ProfileTypeTag? = null

            loop@ while (true) {
                when (reader.peek()) {
                    JsonReader.Token.END_OBJECT -> break@loop
                    // Any name other than profileType leaves its value unread, and the else branch
                    // skips that value on the next pass.
                    JsonReader.Token.NAME -> {
                        if (reader.nextName() == "profileType") {
                            if (reader.peek() == JsonReader.Token.STRING) {
                                // The value itself is skipped on the next iteration
                                fieldType = ApiProfile.ProfileTypeTag
                            }
                        }
                    }
                    else -> reader.readJsonValue()
                }
            }
            // Consumes the END_OBJECT that stopped the loop.
            reader.endObject()

            return fieldType
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Writes nothing: the null value is skipped while serializeNulls is off
            val oldValue = writer.serializeNulls
            writer.serializeNulls = false
            writer.nullValue()
            // Restores the caller's setting so later fields are written as before.
            writer.serializeNulls = oldValue
        }
    }
}
