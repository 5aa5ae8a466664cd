package app.result

/**
 * A load described now and run later: building one does no work, await() runs load().
 */
abstract class DeferredResult<T> {

    protected abstract suspend fun load(): LoadResult<T>

    suspend fun await(): LoadResult<T> = load()
}
