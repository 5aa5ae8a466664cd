/*
 * Runtime type token for SockPurchaseViewModel, read from the generic superclass.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.SockPurchaseViewModel

class SockPurchaseViewModelType : TypeReference<SockPurchaseViewModel>()
