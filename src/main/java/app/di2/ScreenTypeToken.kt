/*
 * Captures the ScreenViewModel type through its superType for Kodein lookups.
 */
package app.di2

import app.viewmodel.ScreenViewModel
import org.kodein.type.TypeReference

class ScreenTypeToken : TypeReference<ScreenViewModel>()
