/*
 * Kodein type token that captures EmbraceSdkWrapper as its generic type.
 */
package app.di2

import app.logging.EmbraceSdkWrapper
import org.kodein.type.TypeReference

class CameraServiceTypeRef() : TypeReference<EmbraceSdkWrapper>() {
}
