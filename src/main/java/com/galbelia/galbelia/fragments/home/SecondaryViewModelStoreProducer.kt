package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Returns the [ViewModelStore] of the owner produced by [ownerProducer]. */
class SecondaryViewModelStoreProducer(
  private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
  /**
   * ownerProducer runs on every call, so it must be valid whenever a store is requested.
   */
  override fun invoke(): ViewModelStore {
    return ownerProducer().viewModelStore
  }
}
