/*
 * Declares a private Kodein TypeReference subclass that captures the Clock type.
 */
package app.di2

import app.util.Clock
import org.kodein.type.TypeReference

private class FormatterLoggerTypeRef : TypeReference<Clock>()
