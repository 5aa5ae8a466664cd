/*
 * Declares a private Kodein TypeReference subclass that captures the Broadcaster type.
 */
package app.di2

import app.viewmodel.Broadcaster
import org.kodein.type.TypeReference

private class BroadcasterTypeRef : TypeReference<Broadcaster>()
