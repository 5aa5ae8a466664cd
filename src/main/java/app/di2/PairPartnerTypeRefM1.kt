/*
 * Captures LocaleInfo as a type token for container lookups.
 */
package app.di2

import app.account.LocaleInfo
import org.kodein.type.TypeReference

class PairPartnerTypeRefM1 : TypeReference<LocaleInfo>()
