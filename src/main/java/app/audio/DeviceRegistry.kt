package app.audio

/**
 * The devices the sock cloud reported, in the order they were added, looked up by DSN. Registries
 * with the same devices are equal, so a store emission comes only when the devices change.
 */
class DeviceRegistry(vararg devices: DeviceKey) {
    val devices: List<DeviceKey> = devices.toList()

    /** The device with this DSN, or null. */
    operator fun get(dsn: DSN): DeviceKey? = devices.firstOrNull { it.dsn == dsn }

    override fun equals(other: Any?): Boolean = other is DeviceRegistry && other.devices == devices

    override fun hashCode(): Int = devices.hashCode()
}
