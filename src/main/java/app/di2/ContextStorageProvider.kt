package app.di2

import android.content.Context
import app.featureflags.LocalFeatureFlags
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * LocalFeatureFlags keeps its overrides in its own preferences file of the bound Context.
 */
internal object ContextStorageProvider : (DirectDI) -> LocalFeatureFlags {
    override fun invoke(directDI: DirectDI): LocalFeatureFlags {
        return LocalFeatureFlags(directDI.instance<Context>().getSharedPreferences("local_feature_flags", Context.MODE_PRIVATE))
    }
}
