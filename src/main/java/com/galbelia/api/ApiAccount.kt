package com.galbelia.api

import java.time.LocalDate

/**
 * The account resource: `name` is "accounts/{accountId}". Only the name is always present.
 */
data class ApiAccount(
    val name: String,
    val email: String? = null,
    val givenName: String? = null,
    val familyName: String? = null,
    val phoneNumber: String? = null,
    val birthdate: LocalDate? = null
)
