/*
 * Routes every current-time read through one object, whether milliseconds, the monotonic nanoTime
 * counter, or a legacy or java.time value.
 */
package app.util

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Date

/**
 * Time entry points backed by the system clock.
 */
object Clock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun nanoTime(): Long = System.nanoTime()

    /**
     * Divides milliseconds down to whole seconds and floors at zero before the Int cast;
     * 1,700,000,123,456 ms gives 1,700,000,123.
     */
    fun currentEpochSeconds(): Int = (currentTimeMillis() / 1000).coerceAtLeast(0L).toInt()

    fun nowDate(): Date = Date()

    fun nowCalendar(): Calendar = Calendar.getInstance()

    fun nowInstant(): Instant = Instant.now()

    fun nowLocalDateTime(): LocalDateTime = LocalDateTime.now()

    fun nowOffsetDateTime(): OffsetDateTime = OffsetDateTime.now()
}
