/*
 * Each call creates a new HomeGlobalViewModelFactory bound to the stored fragment and tag.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeGlobalViewModelFactoryProvider2(private val fragment: Fragment, private val tag: Any?): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return HomeGlobalViewModelFactory(fragment, tag)

    }

}
