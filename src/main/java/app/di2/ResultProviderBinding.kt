/*
 * Returns a new ClipApiClient as the RemoteApi on each call, without reading anything from the
 * container.
 */
package app.di2

import app.audio.ClipApiClient
import app.audio.RemoteApi
import org.kodein.di.DirectDI

internal class ResultProviderBinding private constructor() : (DirectDI) -> RemoteApi {
    companion object {
        val instance = ResultProviderBinding()
    }

    override fun invoke(bindSingleton: DirectDI): RemoteApi = ClipApiClient()
}
