/*
 * Declares a private Kodein TypeReference subclass that captures the LocaleInfo type.
 */
package app.di2

import app.account.LocaleInfo
import org.kodein.type.TypeReference

private class FormatterClientTypeRef : TypeReference<LocaleInfo>()
