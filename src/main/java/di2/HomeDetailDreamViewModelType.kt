/*
 * Captures HomeDetailDreamViewModel as a runtime type token for dependency lookups.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.HomeDetailDreamViewModel

class HomeDetailDreamViewModelType : TypeReference<HomeDetailDreamViewModel>()
