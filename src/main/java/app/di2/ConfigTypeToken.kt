/*
 * Captures the full ChildInfoConfirmationViewModel type for Kodein lookups through its superType.
 */
package app.di2

import app.childinfo.ChildInfoConfirmationViewModel
import org.kodein.type.TypeReference

class ConfigTypeToken : TypeReference<ChildInfoConfirmationViewModel>()
