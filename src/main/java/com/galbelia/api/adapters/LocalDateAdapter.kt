package com.galbelia.api.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

/**
 * Dates as the API writes them: ISO-8601 calendar dates, for example "2024-05-17".
 */
internal object LocalDateAdapter {
    @ToJson
    fun toJson(date: LocalDate): String = date.toString()

    @FromJson
    fun fromJson(text: String): LocalDate = LocalDate.parse(text)
}
