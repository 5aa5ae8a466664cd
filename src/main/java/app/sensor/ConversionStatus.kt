/*
 * Lists the started, finished and failed stages that DeviceConversionState stores for each key.
 */
package app.sensor

enum class ConversionStatus {
    STARTED, FINISHED, FAILED
}
