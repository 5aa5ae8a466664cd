/*
 * Deletes a monitoree through the store and suspends until the store's write state reports how the
 * delete went. load dispatches the delete action and then waits while DeleteMonitoreeFlow collects
 * the store's state flow on an IO scope. Its DeleteMonitoreeCollector looks in each state's write
 * successes and failures for a DeleteMonitoree write with this profileId. It resumes the waiting
 * call with success, or with that failure's exception.
 */
package app.devices

import app.preferences.Store
import app.redux.AppState2
import app.result.DeferredResult
import app.result.LoadResult
import app.result.LoadResult.FailedResult
import app.result.LoadResult.LoadSuccess
import app.util.CoroutineDispatchers
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.suspendCancellableCoroutine

class MonitoreeDeleter(
    private val store: Store<AppState2>,
    val profileId: String,
    dispatchers: CoroutineDispatchers = CoroutineDispatchers()

) : DeferredResult<Unit>() {

    /**
     * This separate scope on the IO dispatcher runs the state collection apart from load's caller,
     * until the finally block in load cancels it.
     */
    private val scope = CoroutineScope(dispatchers.ioDispatcher)

    override suspend fun load(): LoadResult<Unit> {
        store.dispatch(WriteAction.DeleteMonitoree(profileId))
        // The collection ends with the call, however it ends.
        var collection: Job? = null
        try {
            // The block runs before the coroutine suspends, so collection is already set by the
            // time finally runs. If the caller is cancelled while waiting, this call throws, and
            // the finally block still runs.
            return suspendCancellableCoroutine {
                collection = DeleteMonitoreeFlow(store.stateFlow, this, it)
                    .launchIn(scope)
            }
        } finally {
            collection?.cancel()
        }
    }

    class DeleteMonitoreeFlow(
        private val flow: Flow<AppState2>,
        private val monitoreeDeleter: MonitoreeDeleter,
        private val continuation: CancellableContinuation<LoadResult<Unit>>
    ) : Flow<List<Unit>> {
        override suspend fun collect(collector: FlowCollector<List<Unit>>) {
            flow.collect(DeleteMonitoreeCollector(collector, monitoreeDeleter, continuation))
        }

        class DeleteMonitoreeCollector(
            private val collector: FlowCollector<List<Unit>>,
            private val monitoreeDeleter: MonitoreeDeleter,
            private val continuation: CancellableContinuation<LoadResult<Unit>>
        ) : FlowCollector<AppState2> {
            // Resumes the pending deletion once the store reports the result of its write
            override suspend fun emit(value: AppState2) {
                // Example: with profileId "p1", a DeleteMonitoree success with id "p1" resumes
                // load with LoadSuccess. A success for id "p2", or for any other write type, is
                // ignored.
                value.core.writeState.successes.map {
                    if (
                        it.write is WriteReference.DeleteReference.DeleteMonitoree &&
                        (it.write as WriteReference.DeleteReference.DeleteMonitoree).id == monitoreeDeleter.profileId
                    ) {
                        // Later states can still hold the same matching entry, and resuming a
                        // continuation twice throws. This check makes only the first match count.
                        if (continuation.isActive)
                            continuation.resume(LoadSuccess(Unit))
                    }
                }
                // Failures are checked after successes, so if one state holds both for this id,
                // the success wins.
                collector.emit(
                    value.core.writeState.failures.map {
                        if (
                            it.write is WriteReference.DeleteReference.DeleteMonitoree &&
                            (it.write as WriteReference.DeleteReference.DeleteMonitoree).id == monitoreeDeleter.profileId
                        ) {
                            if (continuation.isActive)
                                continuation.resume(FailedResult(it.exception))
                        }
                    }
                )
            }
        }
    }
}
