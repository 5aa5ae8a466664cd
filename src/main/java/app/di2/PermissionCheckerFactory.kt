/*
 * Provides a PermissionChecker that asks Android whether the app holds a given runtime permission.
 * The checker keeps the container and resolves Context only when a check runs, so building it
 * needs no Context. The nested token captures Context.
 */
package app.di2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object PermissionCheckerFactory : (DirectDI) -> app.account.PermissionChecker {
    override fun invoke(di: DirectDI): app.account.PermissionChecker {
        return ContextPermissionChecker(di)
    }

    class ContextPermissionChecker(val di: DirectDI) : app.account.PermissionChecker {
        override fun hasPermission(permission: String): Boolean {
            // Context is looked up on every check, so each call reflects the container's current
            // binding.
            val context = di.instance<Context>()
            // Returns true only for PERMISSION_GRANTED; a denied or unknown permission yields
            // false.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        class PermissionContextTypeRef() : TypeReference<Context>() {}
    }
}
