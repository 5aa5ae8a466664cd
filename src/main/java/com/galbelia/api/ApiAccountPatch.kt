/*
 * Account update whose five fields each hold a MergePatch; ApiAccountPatchJsonAdapter converts it
 * to and from JSON.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass
import common.MergePatch
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class ApiAccountPatch(
    val birthdate: MergePatch<LocalDate>,
    val email: MergePatch<String>,
    val givenName: MergePatch<String>,
    val familyName: MergePatch<String>,
    val phoneNumber: MergePatch<String>,
)
