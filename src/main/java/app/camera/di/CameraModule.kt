/*
 * Registers CameraService as the single, lazily created CameraServiceApi binding for Kodein.
 */
package app.camera.di

import camera.featureflags.CameraService
import camera.featureflags.CameraServiceApi
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val camModule = DI.Module("CamModule") {
    bind<CameraServiceApi> { singleton { CameraService() } }
}
