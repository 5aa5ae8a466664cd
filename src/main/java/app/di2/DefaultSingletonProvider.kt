/*
 * Returns a new LogoutCleaner per call, without using the container.
 */
package app.di2

import org.kodein.di.DirectDI

internal object DefaultSingletonProvider : (DirectDI) -> LogoutCleaner {
    override fun invoke(directDI: DirectDI): LogoutCleaner {
        return LogoutCleaner()
    }
}
