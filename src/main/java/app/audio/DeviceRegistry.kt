package app.audio

/**
 * The devices the sock cloud reported, in the order they were added, looked up by DSN.
 */
class DeviceRegistry(vararg devices: DeviceKey) {
    val devices: List<DeviceKey> = devices.toList()

    /** The device with this DSN, or null. */
    operator fun get(dsn: DSN): DeviceKey? = devices.firstOrNull { it.dsn == dsn }
}
