/*
 * Declares a private Kodein TypeReference subclass that captures the Dispatcher type.
 */
package app.di2

import app.viewmodel.Dispatcher
import org.kodein.type.TypeReference

private class DispatcherTypeRef : TypeReference<Dispatcher>()
