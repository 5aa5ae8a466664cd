/*
 * Creates a fresh CoroutineScope on each call that runs on the main dispatcher; its SupervisorJob
 * keeps one failed child from cancelling the others.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.kodein.di.DirectDI

internal class MainCoroutineScopeBinding private constructor() : (DirectDI) -> CoroutineScope {
    companion object {
        val instance = MainCoroutineScopeBinding()
    }

    override fun invoke(bindSingleton: DirectDI): CoroutineScope = CoroutineScope(
        context = SupervisorJob() + Dispatchers.Main,
    )
}
