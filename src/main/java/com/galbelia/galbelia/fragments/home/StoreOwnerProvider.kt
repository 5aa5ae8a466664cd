/*
 * Each call re-runs the producer, casts its result to ViewModelStoreOwner and returns that owner's
 * store. A non-owner result throws.
 */
package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
