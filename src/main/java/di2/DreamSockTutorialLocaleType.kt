/*
 * Type token capturing LocaleInfo for typed lookups in the dependency container.
 */
package di2

import app.account.LocaleInfo
import org.kodein.type.TypeReference

class DreamSockTutorialLocaleType : TypeReference<LocaleInfo>()
