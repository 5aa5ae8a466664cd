/*
 * An ApiRepository that forwards every accessor to an inner repository built for the selected
 * backend environment. setEnvironment must receive a real environment before any accessor is
 * called; until then the accessors throw IllegalStateException. Each new environment rebuilds the
 * inner repository from the factory, using the environment's endpoint and the extra interceptors.
 */
package account.store

import app.audio.BackendEnvironment
import lanMode.ApiRepository
import lanMode.ApiRepositoryFactory
import lanMode.ApiService
import lanMode.AuthApi
import lanMode.DeviceApi
import lanMode.EventsApi
import lanMode.ProfileApi
import lanMode.SettingsApi
import lanMode.SleepApi
import okhttp3.Interceptor

class EnvironmentAwareApiRepository(
    private val apiRepositoryFactory: ApiRepositoryFactory,
    private val otherInterceptors: List<Interceptor>
) : ApiRepository {
    /**
     * This is the last accepted environment, compared with new selections so that choosing the
     * same one doesn't rebuild.
     */
    private var environment: BackendEnvironment? = null
    private var repository: ApiRepository? = null

    /**
     * These placeholder values never replace a configured repository.
     */
    private val defaultEnvironments = arrayOf(
        BackendEnvironment.NotSet,
        BackendEnvironment.Unknown
    )

    fun setEnvironment(newEnvironment: BackendEnvironment) {
        // Placeholder environments and repeated selections keep the current repository
        if (newEnvironment in defaultEnvironments || environment == newEnvironment) return

        environment = newEnvironment
        // The previous repository is discarded and replaced whole.
        repository = apiRepositoryFactory.create(newEnvironment.endpoint, otherInterceptors)
    }

    private fun requireRepository(): ApiRepository {
        return repository ?: throw IllegalStateException("configuration environment not set")
    }

    override fun authApi(): AuthApi {
        return requireRepository().authApi()
    }

    override fun deviceApi(): DeviceApi {
        return requireRepository().deviceApi()
    }

    override fun sleepApi(): SleepApi {
        return requireRepository().sleepApi()
    }

    override fun apiService(): ApiService {
        return requireRepository().apiService()
    }

    override fun eventsApi(): EventsApi {
        return requireRepository().eventsApi()
    }

    override fun profileApi(): ProfileApi {
        return requireRepository().profileApi()
    }

    override fun settingsApi(): SettingsApi {
        return requireRepository().settingsApi()
    }
}
