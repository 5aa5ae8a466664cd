package lanMode

import common.MoshiProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the accounts API of one environment. The environment's endpoint is spliced into the host
 * name, right after "accounts" (empty for production). The interceptors (the ID token header
 * among them) run on every call, in order.
 */
class ApiRepositoryFactory {

    fun create(endpoint: String, otherInterceptors: List<Interceptor>): ApiRepository {
        val client = OkHttpClient.Builder()
            .apply { otherInterceptors.forEach { addInterceptor(it) } }
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://accounts$endpoint.owletdata.com/")
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.getMoshi()))
            .build()
        val authApi = retrofit.create(AuthApi::class.java)
        val deviceApi = retrofit.create(DeviceApi::class.java)
        val sleepApi = retrofit.create(SleepApi::class.java)
        val apiService = retrofit.create(ApiService::class.java)
        val eventsApi = retrofit.create(EventsApi::class.java)
        val profileApi = retrofit.create(ProfileApi::class.java)
        val settingsApi = retrofit.create(SettingsApi::class.java)
        return object : ApiRepository {
            override fun authApi(): AuthApi = authApi
            override fun deviceApi(): DeviceApi = deviceApi
            override fun sleepApi(): SleepApi = sleepApi
            override fun apiService(): ApiService = apiService
            override fun eventsApi(): EventsApi = eventsApi
            override fun profileApi(): ProfileApi = profileApi
            override fun settingsApi(): SettingsApi = settingsApi
        }
    }
}
