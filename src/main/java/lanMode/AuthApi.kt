/*
 * Retrofit suspend calls on one account by id; each returns the Response, so an error status is
 * not thrown.
 */
package lanMode

import com.galbelia.api.ApiAccount
import com.galbelia.api.ApiAccountPatch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * The account resource of the accounts API.
 */
interface AuthApi {
    @GET("v1/accounts/{accountId}")
    suspend fun getAccount(@Path("accountId") accountId: String): Response<ApiAccount>

    /**
     * updateUser passes the user id as accountId, with a merge patch that leaves email absent.
     */
    @PATCH("v1/accounts/{accountId}")
    suspend fun updateAccount(@Path("accountId") accountId: String, @Body patch: ApiAccountPatch): Response<ApiAccount>

    @DELETE("v1/accounts/{accountId}")
    suspend fun deleteAccount(@Path("accountId") accountId: String): Response<Unit>
}
