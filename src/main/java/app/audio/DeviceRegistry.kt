package app.audio

/**
 * The devices the sock cloud reported, in the order they were added, looked up by DSN. Registries
 * with the same devices are equal, so a store emission comes only when the devices change; a
 * device's modules change in place, so each action for a listed device makes a new [revision].
 */
class DeviceRegistry(vararg devices: DeviceKey, val revision: Int = 0) {
    val devices: List<DeviceKey> = devices.toList()

    /** The device with this DSN, or null. */
    operator fun get(dsn: DSN): DeviceKey? = devices.firstOrNull { it.dsn == dsn }

    override fun equals(other: Any?): Boolean = other is DeviceRegistry && other.devices == devices && other.revision == revision

    override fun hashCode(): Int = devices.hashCode()
}
