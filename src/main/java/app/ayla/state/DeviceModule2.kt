/*
 * Base type for device modules, tagged with the reducer key it belongs to.
 */
package app.ayla.state

import app.sensor.ReducerKey

open class DeviceModule2(val type : ReducerKey)
