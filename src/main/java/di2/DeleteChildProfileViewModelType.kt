/*
 * Captures DeleteChildProfileViewModel as a type token for container lookups.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.DeleteChildProfileViewModel

class DeleteChildProfileViewModelType : TypeReference<DeleteChildProfileViewModel>()
