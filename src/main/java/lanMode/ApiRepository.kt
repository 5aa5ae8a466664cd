package lanMode

/**
 * The accounts API of one environment.
 */
interface ApiRepository {
    fun authApi(): AuthApi

    fun deviceApi(): DeviceApi

    fun sleepApi(): SleepApi

    fun apiService(): ApiService

    fun eventsApi(): EventsApi

    fun profileApi(): ProfileApi

    fun settingsApi(): SettingsApi
}
