package history

import java.util.Date

/**
 * The days of a month that hold sock history, as they load.
 */
sealed class DaysWithDataResult {

    object Loading : DaysWithDataResult()

    data class Success(val days: List<Date>) : DaysWithDataResult()

    data class Failure(val response: Any) : DaysWithDataResult()
}
