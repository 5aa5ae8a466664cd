package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The kinds of background work a camera channel runs, by coroutine name. */
enum class ChannelTask { SettingsTask }

object CoroutineScopes {
    /** A scope on dispatcher whose work ends when job is cancelled, named after its task. */
    fun getCoroutineScope(dispatcher: CoroutineDispatcher, job: Job, task: ChannelTask): CoroutineScope =
        CoroutineScope(dispatcher + job + CoroutineName(task.name))
}
