/*
 * Returns a new SleepStatusViewModelFactory on each call, bound to the held fragment and tag
 * argument.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class SleepStatusViewModelFactoryProvider(private val fragment: Fragment, private val arg: Any?) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = SleepStatusViewModelFactory(fragment, arg)
}
