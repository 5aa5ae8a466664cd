package com.galbelia.galbelia.fragments.education

import org.kodein.type.TypeReference
import app.viewmodel.WellnessAlertViewModel

/**
 * Captures the view model's generic type for building its DI type token.
 */
class ViewModelTypeRef : TypeReference<WellnessAlertViewModel>()
