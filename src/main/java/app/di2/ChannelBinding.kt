/*
 * Builds a SockChannel by resolving the untagged EmbraceSdkWrapper from the container; the private
 * constructor leaves the companion's instance as the factory object to use.
 */
package app.di2

import app.analytics2.SockChannel
import app.logging.EmbraceSdkWrapper
import org.kodein.di.DirectDI
import org.kodein.type.generic

internal class ChannelBinding private constructor() : (DirectDI) -> SockChannel {
    companion object {
        val instance = ChannelBinding()
    }

    override fun invoke(bindSingleton: DirectDI): SockChannel = SockChannel(
        embraceSdkWrapper = bindSingleton
            .directDI
            .Instance(generic<EmbraceSdkWrapper>(), null),
    )
}
