/*
 * Provides a ConnectivityCheck whose isConnected reports device picture-in-picture support rather
 * than network state. The checker keeps the container and resolves Context on each call. The
 * nested token captures Context.
 */
package app.di2

import android.content.Context
import android.content.pm.PackageManager
import app.account.ConnectivityCheck
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object PipSupportCheckerFactory : (DirectDI) -> ConnectivityCheck {
    override fun invoke(di: DirectDI): ConnectivityCheck {
        return PipSupportChecker(di)
    }

    // Reports whether the device supports picture-in-picture
    class PipSupportChecker(val di: DirectDI) : ConnectivityCheck {
        /**
         * The answer comes from the package manager's feature list, so it depends on the device
         * and not on runtime state.
         */
        override fun isConnected(): Boolean {
            val context = di.instance<Context>()
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        }

        class PipContextTypeRef() : TypeReference<Context>() {}
    }
}
