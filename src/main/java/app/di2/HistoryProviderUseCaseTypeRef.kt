/*
 * Kodein type token that captures the ImageReferenceLoader type for lookups by type.
 */
package app.di2

import app.account.ImageReferenceLoader
import org.kodein.type.TypeReference

class HistoryProviderUseCaseTypeRef : TypeReference<ImageReferenceLoader>()
