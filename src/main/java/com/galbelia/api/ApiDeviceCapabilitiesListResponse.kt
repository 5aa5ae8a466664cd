/*
 * Response body wrapping a list of ApiDeviceCapabilities under the devices key.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDeviceCapabilitiesListResponse(
    val devices: List<ApiDeviceCapabilities>,
)
