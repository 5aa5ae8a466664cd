/*
 * Wraps one conversion status, read and written as a one-key JSON object.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass
import app.sleep.ConversionStatus

@JsonClass(generateAdapter = true)
data class ApiDeviceConversion(
  val status: ConversionStatus
)
