/*
 * Subclass whose generic supertype gives Kodein the full CameraControlViewModel type token.
 */
package com.galbelia.galbelia.fragments.home

import com.galbelia.galbelia.ui.CameraControlViewModel
import org.kodein.type.TypeReference

internal class CameraControlViewModelTypeReference : TypeReference<CameraControlViewModel>()
