package app.ayla.state

import java.util.Date

/**
 * One sock property value as the app keeps it: which property, its value (Int, String or Date as
 * the cloud or the vitals parser gave it) and when it was updated.
 */
data class AylaProperty2(
    val deviceProperty: DeviceProperty,
    val value: Any?,
    val updatedAt: Date?
)
