/*
 * Retrofit suspend calls that list, delete and create events under one account id, each returning
 * the Response so an error status does not throw.
 */
package lanMode

import com.galbelia.api.ApiEvent
import com.galbelia.api.ApiEventList
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The account's events (sleep, sock and camera events) on the accounts API.
 */
interface EventsApi {
    /**
     * The filter text is sent unchanged as the filter query parameter.
     */
    @GET("v1/accounts/{accountId}/events")
    suspend fun listEvents(
        @Path("accountId") accountId: String,
        @Query("filter") filter: String
    ): Response<ApiEventList>

    /**
     * Returns the raw body, left unparsed.
     */
    @DELETE("v1/accounts/{accountId}/events/{eventId}")
    suspend fun deleteEvent(
        @Path("accountId") accountId: String,
        @Path("eventId") eventId: String
    ): Response<ResponseBody>

    @POST("v1/accounts/{accountId}/events")
    suspend fun createEvent(
        @Path("accountId") accountId: String,
        @Body event: ApiEvent
    ): Response<ApiEvent>
}
