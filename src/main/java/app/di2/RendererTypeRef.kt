/*
 * Declares a private Kodein TypeReference subclass capturing the DreamTutorialViewModel type.
 */
package app.di2

import app.viewmodel.DreamTutorialViewModel
import org.kodein.type.TypeReference

private class RendererTypeRef : TypeReference<DreamTutorialViewModel>()
