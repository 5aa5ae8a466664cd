/*
 * Captures GlobalBeginUpgradeViewModel as a reusable type token for container lookups.
 */
package app.di2

import app.devicesetup.GlobalBeginUpgradeViewModel
import org.kodein.type.TypeReference

class HandlerTypeRef : TypeReference<GlobalBeginUpgradeViewModel>()
