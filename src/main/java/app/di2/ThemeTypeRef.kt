/*
 * Declares a private Kodein TypeReference subclass that captures the HomeViewModel3 type.
 */
package app.di2

import app.home.HomeViewModel3
import org.kodein.type.TypeReference

private class ThemeTypeRef : TypeReference<HomeViewModel3>()
