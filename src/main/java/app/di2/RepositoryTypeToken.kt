/*
 * Subclassing TypeReference keeps the ImageReferenceLoader type available at runtime.
 */
package app.di2

import app.account.ImageReferenceLoader
import org.kodein.type.TypeReference

class RepositoryTypeToken : TypeReference<ImageReferenceLoader>()
