package app.util

import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ScopeUtil {
    /**
     * Runs block in scope after 2^retry seconds (at most 90 s), giving it the next retry number.
     */
    fun launchAfter(scope: CoroutineScope, retry: Int, block: (Int) -> Unit) = scope.launch {
        delay(min(2.0.pow(retry) * 1000, 90_000.0).toLong())
        block(retry + 1)
    }
}
