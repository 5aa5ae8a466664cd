/*
 * This internal TypeReference subclass captures HelpLinksViewModel2's type for Kodein at runtime.
 */
package app.di2

import app.viewmodel.HelpLinksViewModel2
import org.kodein.type.TypeReference

internal class ResultSinkToken : TypeReference<HelpLinksViewModel2>()
