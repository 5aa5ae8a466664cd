/*
 * Resolves a sleep graph view model from the fragment's Kodein container whenever the lifecycle
 * library asks this factory to create one.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import app.home.SleepGraphViewModel2

/**
 * Creates the [SleepGraphViewModel2] through the fragment's Kodein container,
 * using [tag] as the binding tag.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
  private val fragment: Fragment,
  private val tag: Any?
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val directDI = (fragment as DIAware).direct.directDI
    // The type token comes from HomeNotificationViewModelTypeToken, whose captured type is the
    // sleep graph view model. The fragment must implement DIAware, or the earlier cast throws
    // ClassCastException.
    val viewModelType = GenericJVMTypeTokenDelegate(
      typeToken(HomeNotificationViewModelTypeToken().superType) as JVMTypeToken<SleepGraphViewModel2>,
      SleepGraphViewModel2::class.java
    )
    // Each call looks up a new provider under the tag and invokes it. The result is cast to T
    // without checking modelClass.
    return directDI.Provider(viewModelType, tag).invoke() as T
  }
}
