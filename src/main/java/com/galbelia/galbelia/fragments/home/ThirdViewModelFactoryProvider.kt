/*
 * Defers building the sleep detail factory: each invoke creates a new factory that holds the same
 * fragment and tag.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Supplies a [ThirdViewModelFactory] bound to [fragment] and [tag]. */
class ThirdViewModelFactoryProvider(
  private val fragment: Fragment,
  private val tag: Any?
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return ThirdViewModelFactory(
      fragment = fragment,
      tag = tag
    )
  }
}
