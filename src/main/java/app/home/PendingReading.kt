/*
 * Marks a reading that is still awaited; the predefined live reading states use it.
 */
package app.home

object PendingReading : ReadingState()
