package viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.viewmodel.CameraSetupViewModel2
import com.galbelia.galbelia.GalbeLiaApp
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The camera setup view model of the activity, shared by every camera setup screen.
 */
fun Fragment.cameraSetupViewModel(): Lazy<CameraSetupViewModel2> = activityViewModels {
    viewModelFactory { initializer { GalbeLiaApp.instance.di.direct.instance<CameraSetupViewModel2>() } }
}
