/*
 * Builds a VideoController for one channel from the given parameters. It reads the current app
 * state from the Store<AppState2> bound in the container and takes the
 * enableQueuedVideoCodecController feature flag from it. It gets a logger from a String-keyed
 * Kodein factory binding, using the camera DSN as the key. All of this, with the bound dispatchers
 * and clock, goes to CodecControllerFactory.createCodecController.
 */
package app.di2

import app.account.CodecControllerFactory
import app.camera.di.VideoControllerProviderParams
import app.logging2.QueuedVideoCodecLogger
import app.preferences.Store
import app.redux.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.factory
import org.kodein.di.instance
import video.VideoController

internal object ChannelClientFactory : (DirectDI, VideoControllerProviderParams) -> VideoController {
    override fun invoke(directDI: DirectDI, params: VideoControllerProviderParams): VideoController {
        val chosen = params
        // The state is read once per invocation, so the flag is a snapshot taken when this
        // controller is built.
        val store = directDI.instance<Store<AppState2>>().currentState()
        // This flag is what gets passed as enableDeterministicViceControllerCaching below.
        val isFeatureEnabled = store.config().featureFlags.enableQueuedVideoCodecController.value()
        // The logger is created per camera, keyed by its DSN
        val elle: QueuedVideoCodecLogger = directDI.factory<String, QueuedVideoCodecLogger>().invoke(chosen.channel.camera.dsn)
        return CodecControllerFactory.createCodecController(
            enableDeterministicViceControllerCaching = isFeatureEnabled,
            params = chosen,
            dispatchers = directDI.instance(),
            clock = directDI.instance(),
            queuedVideoCodecLogger = elle
        )
    }
}
