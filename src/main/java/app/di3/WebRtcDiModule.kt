/*
 * Declares a Kodein module binding single shared instances of the Kinesis wrapper and the
 * ServiceBinding, whose constructor arguments the container resolves by type.
 */
package app.di3

import com.galbelia.camera.AmazonKinesisWrapper
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import webrtc.ContextBoundService
import webrtc.ServiceBinding

val webRtcModule = DI.Module(name = "WebRtcModule") {
    bindSingleton<AmazonKinesisWrapper> {
        AmazonKinesisWrapper(instance(), instance())
    }

    bindSingleton<ServiceBinding> {
        ContextBoundService(instance())
    }
}
