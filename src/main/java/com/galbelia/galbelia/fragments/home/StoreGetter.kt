/*
 * Calls the producer anew on each invocation and returns the resulting owner's ViewModelStore. The
 * result must be a ViewModelStoreOwner, or the cast throws.
 */
package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreGetter(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
