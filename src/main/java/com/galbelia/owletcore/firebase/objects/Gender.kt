/*
 * Models a gender with a display string ID and a raw string value. fromString maps "male" and
 * "female" exactly, and any other string becomes Unknown.
 */
package com.galbelia.owletcore.firebase.objects

import app.config2.StringIds

sealed class Gender(val stringId: Int, val firebaseValue: String) {
    class Male : Gender(StringIds.genderMale, "male")
    class Female : Gender(StringIds.genderFemale, "female")
    class Unknown : Gender(StringIds.genderUnknown, "")

    /**
     * Equality depends only on the subclass, so two separate Male() instances are equal. hashCode
     * uses firebaseValue, which is fixed per subclass, so equal objects share a hash.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int {
        return firebaseValue.hashCode()
    }

    companion object {
        @JvmStatic
        fun fromString(value: String): Gender {
            return when (value) {
                "male" -> Male()
                "female" -> Female()
                else -> Unknown()
            }
        }
    }
}
