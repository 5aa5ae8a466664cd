/*
 * Captures the LocaleInfo type through its superType for Kodein lookups.
 */
package app.di2

import app.account.LocaleInfo
import org.kodein.type.TypeReference

class TrackerManagerTypeToken : TypeReference<LocaleInfo>()
