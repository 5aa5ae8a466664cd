package lanMode

import retrofit2.Response
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The account's services (device-to-child links). A PUT with no body creates the service or
 * replaces it with an empty one.
 */
interface ApiService {
    @PUT("v1/accounts/{accountId}/services/{serviceId}")
    suspend fun putService(
        @Path("accountId") accountId: String,
        @Path("serviceId") serviceId: String
    ): Response<Unit>
}
