package lanMode

import com.galbelia.api.ApiAccount
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The account resource of the accounts API.
 */
interface AuthApi {
    @GET("v1/accounts/{accountId}")
    suspend fun getAccount(@Path("accountId") accountId: String): Response<ApiAccount>
}
