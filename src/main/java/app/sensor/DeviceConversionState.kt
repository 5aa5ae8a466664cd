/*
 * Holds one ConversionStatus per string key, and starts out as an empty map.
 */
package app.sensor

data class DeviceConversionState(
    val statuses: Map<String, ConversionStatus> = emptyMap(),
)
