/*
 * Loads one account by its id through AuthApi and passes the response to LoadResult.mapResponse,
 * with toReference turning the body into a user Reference.
 */
package app.devices

import app.result.DeferredResult
import app.result.LoadResult
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.Reference
import lanMode.AuthApi

class AccountFetcher(private val api: AuthApi, private val accountId: String): DeferredResult<Reference.User>() {

        override suspend fun load(): LoadResult<Reference.User> {
        return LoadResult.mapResponse(api.getAccount(accountId)) {
            it.toReference()
        }
    }
}
