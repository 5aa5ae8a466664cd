package app.di2

import app.features.BaseSetupViewModel
import app.features.LocalFeatureFlags
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * LocalFeatureFlags requests get a new BaseSetupViewModel on every call.
 */
internal object ContextStorageProvider : (DirectDI) -> LocalFeatureFlags {
    override fun invoke(directDI: DirectDI): LocalFeatureFlags {
        return BaseSetupViewModel(directDI.instance())
    }
}
