/*
 * Returns a new HomeViewModelFactory on each call, built from the held fragment and tag argument.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class HomeViewModelFactoryProvider(private val fragment: Fragment, private val arg: Any?) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = HomeViewModelFactory(fragment, arg)
}
