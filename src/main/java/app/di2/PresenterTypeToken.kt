/*
 * Captures the PairingFlow type through its superType for Kodein lookups.
 */
package app.di2

import app.viewmodel.PairingFlow
import org.kodein.type.TypeReference

class PresenterTypeToken : TypeReference<PairingFlow>()
