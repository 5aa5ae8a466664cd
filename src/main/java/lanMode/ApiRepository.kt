package lanMode

/**
 * The accounts API of one environment.
 */
interface ApiRepository {
    fun deviceApi(): DeviceApi

    fun sleepApi(): SleepApi
}
