/*
 * Captures the DismissViewModel type through its superType for Kodein lookups.
 */
package app.di2

import app.viewmodel.DismissViewModel
import org.kodein.type.TypeReference

class ModelTypeToken : TypeReference<DismissViewModel>()
