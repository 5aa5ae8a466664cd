/*
 * On each call, invokes the producer, casts its result to ViewModelStoreOwner and returns that
 * owner's ViewModelStore; a non-owner result throws.
 */
package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
