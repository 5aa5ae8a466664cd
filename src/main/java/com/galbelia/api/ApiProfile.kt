package com.galbelia.api

import com.squareup.moshi.Json

/**
 * A profile of the account on the accounts API, told apart by "profileType" (ProfileAdapterFactory):
 * a child or a pregnancy; a type the app does not know reads as ProfileTypeTag. name is
 * `accounts/{account}/profiles/{id}`; dates are `yyyy-MM-dd`.
 */
sealed class ApiProfile {

    enum class ProfileType {
        @Json(name = "PROFILE_TYPE_CHILD") CHILD,
        @Json(name = "PROFILE_TYPE_PREGNANCY") PREGNANCY,
        UNKNOWN
    }

    data class Child(val name: String? = null, val birthDate: String? = null, val dueDate: String? = null) : ApiProfile()

    data class Pregnancy(val name: String? = null, val dueDate: String? = null) : ApiProfile()

    object ProfileTypeTag : ApiProfile()
}
