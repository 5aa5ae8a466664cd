/*
 * Subclassing TypeReference keeps the VideoController type available at runtime.
 */
package app.di2

import org.kodein.type.TypeReference
import video.VideoController

class ComponentTypeToken : TypeReference<VideoController>()
