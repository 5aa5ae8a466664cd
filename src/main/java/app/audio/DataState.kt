/*
 * Models a load as Idle, Loading, Success or Error, where Loading and Error keep the earlier data.
 */
package app.audio

sealed class DataState<out T, out E>{
    /**
     * Idle yields null, and Loading or Error return the data they carry, which may itself be null.
     */
    val dataOrNull: T?
        get() = when (this) {
            is Loading -> this.currentData
            is Success -> this.data
            is Error -> this.currentData
            is Idle -> null
        }

    data class Success<T>(val data: T): DataState<T, Nothing>()
    data class Loading<T>(val currentData: T?): DataState<T,Nothing>()
    data class Error<T,E>(val error: E, val currentData: T?): DataState<T,E>()
    object Idle:DataState<Nothing, Nothing>()
}
