/*
 * Kodein type token that captures RegionResolver as its generic type.
 */
package app.di2

import app.account.RegionResolver
import org.kodein.type.TypeReference

class PrefsTypeRef() : TypeReference<RegionResolver>() {

}
