package usecases

import app.result.DeferredResult
import com.galbelia.owletcore.firebase.Reference

/**
 * The account's profiles (monitorees) on the account API. Each call returns a DeferredResult:
 * nothing is sent until it is awaited.
 */
interface ConfigSource {

    /**
     * Loads the monitorees of the user's account into the store.
     */
    fun loadMonitorees(userId: String): DeferredResult<List<Reference.Monitoree>>

    /**
     * Creates or updates the monitoree; the result is the monitoree as stored, with its id.
     */
    fun monitoreeUpdate(userId: String, monitoree: Reference.Monitoree): DeferredResult<Reference.Monitoree>
}
