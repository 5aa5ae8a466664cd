/*
 * An internal factory that builds a DeviceSetupViewModel from two sources. It resolves the app
 * state store and the image loader through a Kodein DirectDI, and it takes the device type from
 * the caller at call time.
 */
package app.di2

import app.account.ImageReferenceLoader
import app.audio.DeviceInfo
import app.devicesetup.DeviceSetupViewModel
import app.preferences.Store
import app.redux.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

internal object ScreenSessionFactory : (DirectDI, DeviceInfo.BaseDeviceType) -> DeviceSetupViewModel {
    /**
     * The deviceType comes from the caller, not from DI, so one binding can produce a view model
     * for any BaseDeviceType. Each call constructs a new instance.
     */
    override fun invoke(provider: DirectDI, deviceType: DeviceInfo.BaseDeviceType): DeviceSetupViewModel = run {
        val screenStore: Store<AppState2> = provider.instance()
        // Both lookups are made by declared type, and a missing binding makes Kodein throw before
        // any view model is built.
        val screenCache: ImageReferenceLoader = provider.instance()
        DeviceSetupViewModel(screenStore, screenCache, deviceType)
    }

    private class ScreenStoreTypeRef : TypeReference<Store<AppState2>>()

    private class ScreenCacheTypeRef : TypeReference<ImageReferenceLoader>()
}
