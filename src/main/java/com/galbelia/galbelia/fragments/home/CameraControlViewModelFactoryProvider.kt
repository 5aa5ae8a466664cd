/*
 * Returns a new CameraControlViewModelFactory on each call, bound to the held fragment and tag
 * argument.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class CameraControlViewModelFactoryProvider(private val fragment: Fragment, private val arg: Any?) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = CameraControlViewModelFactory(fragment, arg)
}
