/*
 * Holds a single required ConversionStatus as a Moshi-serializable value.
 */
package com.galbelia.owletcore.account.domain

import app.sleep.ConversionStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceConversion(val status: ConversionStatus)
