package app.di2

import app.account.SockStatusEvaluator
import org.kodein.di.DirectDI

internal class FlagBinding private constructor() : (DirectDI) -> SockStatusEvaluator {
    companion object {
        val instance = FlagBinding()
    }

    /**
     * dreamApp is always true here. No value comes from the container.
     */
    override fun invoke(bindSingleton: DirectDI): SockStatusEvaluator = SockStatusEvaluator(
        dreamApp = true,
    )
}
