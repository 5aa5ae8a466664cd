/*
 * Type token for CameraControlViewModel, read from the superclass's generic type argument.
 */
package di2

import com.galbelia.galbelia.ui.CameraControlViewModel
import org.kodein.type.TypeReference

class CameraControlViewModelType : TypeReference<CameraControlViewModel>()
