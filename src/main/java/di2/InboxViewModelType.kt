/*
 * Type token for InboxViewModel that preserves the type at runtime for Kodein.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.InboxViewModel

class InboxViewModelType : TypeReference<InboxViewModel>()
