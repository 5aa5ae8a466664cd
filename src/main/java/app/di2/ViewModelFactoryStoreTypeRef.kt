/*
 * Kodein type token that captures the Clock type for lookups by type.
 */
package app.di2

import app.util.Clock
import org.kodein.type.TypeReference

class ViewModelFactoryStoreTypeRef : TypeReference<Clock>()
