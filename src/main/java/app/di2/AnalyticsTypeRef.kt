/*
 * Declares a private Kodein TypeReference subclass that captures the Analytics type.
 */
package app.di2

import app.viewmodel.Analytics
import org.kodein.type.TypeReference

private class AnalyticsTypeRef : TypeReference<Analytics>()
