/*
 * Type token that holds DreamSleepEventDetailViewModel as its generic argument at runtime.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.DreamSleepEventDetailViewModel

class DreamSleepEventDetailViewModelType : TypeReference<DreamSleepEventDetailViewModel>()
