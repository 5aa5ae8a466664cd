/*
 * Keys devices by DSN alone, so two keys with different device types are equal.
 */
package app.audio

open class DeviceKey(val dsn: DSN, val deviceType: DeviceInfo) {
    override fun equals(other: Any?): Boolean {
        return other is DeviceKey && other.dsn == dsn
    }

    override fun hashCode(): Int {
        return dsn.hashCode()
    }
}
