/*
 * Declares a private Kodein TypeReference subclass capturing the SockSetupViewModel3 type.
 */
package app.di2

import app.viewmodel.SockSetupViewModel3
import org.kodein.type.TypeReference

private class ExporterTypeRef : TypeReference<SockSetupViewModel3>()
