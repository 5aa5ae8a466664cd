/*
 * Type token for FeatureViewModel, captured through the generic superclass argument.
 */
package di2

import org.kodein.type.TypeReference
import viewmodel.FeatureViewModel

class FeatureViewModelType : TypeReference<FeatureViewModel>()
