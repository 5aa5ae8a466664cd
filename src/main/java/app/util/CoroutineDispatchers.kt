/*
 * Groups coroutine dispatchers into one constructor-injected object whose parameters default to
 * the standard Dispatchers, letting a caller pass others instead.
 */
package app.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CoroutineDispatchers(
    val default: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val mainImmediate: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
)
