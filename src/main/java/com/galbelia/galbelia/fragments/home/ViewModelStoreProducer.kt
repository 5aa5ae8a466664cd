package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Returns the [ViewModelStore] of the owner produced by [ownerProducer]. */
class ViewModelStoreProducer(
  private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
  /**
   * The owner is looked up again on every call, not cached.
   */
  override fun invoke(): ViewModelStore {
    return ownerProducer().viewModelStore
  }
}
