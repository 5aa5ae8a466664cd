package com.galbelia.owletcore.firebase.objects

/**
 * The user's relationship to a child, stored as ChildMonitoree.relationship.
 */
sealed class Relationship(val firebaseValue: String) {
    class Mother : Relationship("mother")
    class Father : Relationship("father")
    class Other : Relationship("other")
    class Unknown : Relationship("")

    /**
     * Equality depends only on the subclass, as for Gender and Race.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int {
        return firebaseValue.hashCode()
    }

    companion object {
        @JvmStatic
        fun fromString(value: String): Relationship {
            // Anything not listed, including an empty string, gives Unknown.
            return when (value) {
                "mother" -> Mother()
                "father" -> Father()
                "other" -> Other()
                else -> Unknown()
            }
        }
    }
}
