/*
 * Declares a private Kodein TypeReference subclass that captures the SockSetupViewModel2 type.
 */
package app.di2

import app.viewmodel.SockSetupViewModel2
import org.kodein.type.TypeReference

private class StateTypeRef : TypeReference<SockSetupViewModel2>()
