/*
 * Captures HomeViewModel as a Kodein type reference for container lookups.
 */
package app.di2

import app.home.HomeViewModel
import org.kodein.type.TypeReference

class ProcessorTypeToken : TypeReference<HomeViewModel>()
