package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Returns the [ViewModelStore] of the owner produced by [ownerProducer]. */
class TertiaryViewModelStoreProducer(
  private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
  /**
   * The owner is produced afresh on each call rather than stored.
   */
  override fun invoke(): ViewModelStore {
    return ownerProducer().viewModelStore
  }
}
