package app.ui

import app.audio.ReferenceStore

// Interim: the account-data check of app/ui/ReferenceHelpersKt.kt (needsServiceSetup, the same
// rule, read as "the account's services are loaded"), which is left out of the build until its
// device helpers (getSockServices, AssociatedDevice) are in. When ReferenceHelpersKt comes in, this
// file is deleted.

/**
 * Returns false when there is no account. Branch order matters: with no keys at all it is true,
 * and once serviceUserKeys is non-empty only monitorees decide, so serviceKeys is not checked.
 */
fun ReferenceStore.needsServiceSetup(): Boolean {
    val account = accounts.values.firstOrNull() ?: return false
    val serviceUserKeys = account.serviceUserKeys
    val serviceKeys = account.serviceKeys
    return when {
        serviceKeys.count() <= 0 && serviceUserKeys.count() <= 0 -> true
        serviceUserKeys.count() > 0 -> monitorees.count() > 0
        serviceKeys.count() > 0 -> devices.count() > 0
        else -> false
    }
}
