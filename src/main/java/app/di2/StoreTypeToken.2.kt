/*
 * Kodein type reference that captures AudioFocus from app.audio2 for binding and lookup.
 */
package app.di2

import app.audio2.AudioFocus
import org.kodein.type.TypeReference

class StoreTypeToken : TypeReference<AudioFocus>()
