/*
 * Resolves the owner only when invoked and returns its view model store.
 */
package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeGlobalViewModelStoreProvider2(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The producer's result must be a ViewModelStoreOwner, or this cast throws.
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }

}
