/*
 * Turns a Retrofit response into a DataState: the mapped body on success, otherwise an ApiProblem
 * error that keeps the given data.
 */
package app.audio

import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.account.api.toApiProblem
import retrofit2.Response

fun <R,T> Response<R>.toDataState(currentData: T?, mapper: (R?)-> T): DataState<T,ApiProblem> =
    if(isSuccessful) DataState.Success(mapper(body()))
    else DataState.Error(error = this.toApiProblem(), currentData = currentData)
