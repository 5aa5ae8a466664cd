package app.di2

import app.account.SockStatusEvaluator
import org.kodein.di.DirectDI

internal class FlagBinding private constructor() : (DirectDI) -> SockStatusEvaluator {
    companion object {
        val instance = FlagBinding()
    }

    /**
     * isFirebase is always true here. No value comes from the container.
     */
    override fun invoke(bindSingleton: DirectDI): SockStatusEvaluator = SockStatusEvaluator(
        isFirebase = true,
    )
}
