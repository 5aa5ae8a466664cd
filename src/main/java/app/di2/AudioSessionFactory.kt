/*
 * Factory function that resolves the Android Context from the container and wraps it in a new
 * ReachabilityChecker on every call. The nested token captures the Context type.
 */
package app.di2

import android.content.Context
import app.account.ReachabilityChecker
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object AudioSessionFactory : (DirectDI) -> ReachabilityChecker {
    override fun invoke(di: DirectDI): ReachabilityChecker {
        val context = di.instance<Context>()
        return ReachabilityChecker(context)
    }

    class AudioContextTypeRef() : TypeReference<Context>() {

    }
}
