package lanMode

import com.galbelia.api.ApiDeviceCapabilities
import com.galbelia.api.ApiDeviceCapabilitiesListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The account's devices (by serial number) and what each can do.
 */
interface DeviceApi {
    @GET("v1/accounts/{accountId}/dsns")
    suspend fun getDeviceCapabilities(@Path("accountId") accountId: String): Response<ApiDeviceCapabilitiesListResponse>

    @GET("v1/dsns/{dsn}")
    suspend fun getDsnCapabilities(@Path("dsn") dsn: String): Response<ApiDeviceCapabilities>
}
