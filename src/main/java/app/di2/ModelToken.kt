/*
 * Kodein type reference that captures app.data.Repository for binding and lookup in the container.
 */
package app.di2

import app.data.Repository
import org.kodein.type.TypeReference

class ModelToken : TypeReference<Repository>()
