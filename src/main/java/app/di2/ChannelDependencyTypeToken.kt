/*
 * Subclassing TypeReference keeps the generic type EmbraceSdkWrapper readable at runtime.
 */
package app.di2

import app.logging.EmbraceSdkWrapper
import org.kodein.type.TypeReference

class ChannelDependencyTypeToken : TypeReference<EmbraceSdkWrapper>()
