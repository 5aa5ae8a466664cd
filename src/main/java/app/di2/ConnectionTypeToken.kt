/*
 * Subclassing TypeReference keeps the AudioManager2 type available at runtime.
 */
package app.di2

import alerts.AudioManager2
import org.kodein.type.TypeReference

class ConnectionTypeToken : TypeReference<AudioManager2>()
