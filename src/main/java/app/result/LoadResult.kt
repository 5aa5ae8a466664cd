package app.result

import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.account.api.toApiProblem
import retrofit2.Response

/**
 * The outcome of a load: the value, a failure with its cause, or a request the server answered
 * but did not carry out (an HTTP error, with its problem details).
 */
sealed class LoadResult<out T> {

    data class LoadSuccess<out T>(val value: T) : LoadResult<T>()

    data class FailedResult(val error: Throwable?) : LoadResult<Nothing>()

    /**
     * The server's answer to a refused request: `code` is the HTTP status, `status` the status
     * line message, `reason` the problem's detail (or title).
     */
    data class IgnoredResult<out T>(
        val code: Int,
        val status: String?,
        val reason: String?,
        val problem: ApiProblem? = null
    ) : LoadResult<T>()

    companion object {

        /**
         * A successful response gives its body through mapper; an HTTP error gives an
         * IgnoredResult; a success without a body is a failure.
         */
        fun <R, T> mapResponse(response: Response<R>, mapper: (R) -> T): LoadResult<T> {
            if (!response.isSuccessful) {
                val problem = response.toApiProblem()
                return IgnoredResult(response.code(), response.message(), problem.detail ?: problem.title, problem)
            }
            val body = response.body() ?: return FailedResult(IllegalStateException("Empty response body (HTTP ${response.code()})"))
            return try {
                LoadSuccess(mapper(body))
            } catch (e: Exception) {
                FailedResult(e)
            }
        }

        /**
         * For requests whose answer carries nothing to keep: success is Unit.
         */
        fun fromResponse(response: Response<*>): LoadResult<Unit> {
            if (response.isSuccessful) return LoadSuccess(Unit)
            val problem = response.toApiProblem()
            return IgnoredResult(response.code(), response.message(), problem.detail ?: problem.title, problem)
        }
    }
}
