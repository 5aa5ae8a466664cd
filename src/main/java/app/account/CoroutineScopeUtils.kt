/*
 * Cancels a scope's child jobs without cancelling the scope itself, or creates a child scope whose
 * Job is parented to the scope's Job; with no Job in the scope, the first returns null and the
 * second gets a root Job.
 */
package app.account

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

fun CoroutineScope.cancelChildren(cause: CancellationException? = null): Unit? =
    coroutineContext[Job]?.cancelChildren(cause)

fun CoroutineScope.newChildScope() = CoroutineScope(
    context = coroutineContext + Job(coroutineContext[Job])
)
