/*
 * Reads one profile's sleep window under an account; an error status comes back in the Response
 * rather than thrown.
 */
package lanMode

import com.galbelia.api.ApiSleepWindow
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The predicted sleep windows of the account's profiles.
 */
interface SleepApi {
    @GET("v1/accounts/{accountId}/profiles/{profileId}/sleep-window")
    suspend fun getSleepWindow(
        @Path("accountId") accountId: String,
        @Path("profileId") profileId: String
    ): Response<ApiSleepWindow>
}
