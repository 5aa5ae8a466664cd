/*
 * Captures the SessionManager type through its superType for Kodein lookups.
 */
package app.di2

import app.viewmodel.SessionManager
import org.kodein.type.TypeReference

class ListenerTypeToken : TypeReference<SessionManager>()
