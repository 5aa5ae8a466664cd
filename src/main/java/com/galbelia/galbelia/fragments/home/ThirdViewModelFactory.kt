/*
 * Resolves a sleep detail view model from the fragment's Kodein container whenever the lifecycle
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
import app.home.SleepDetailViewModel

/**
 * Creates the [SleepDetailViewModel] through the fragment's Kodein container,
 * using [tag] as the binding tag.
 */
@Suppress("UNCHECKED_CAST")
class ThirdViewModelFactory(
  private val fragment: Fragment,
  private val tag: Any?
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The fragment must implement DIAware, or this cast throws ClassCastException before any
    // lookup happens.
    val directDI = (fragment as DIAware).direct.directDI
    val viewModelType = GenericJVMTypeTokenDelegate(
      typeToken(ThirdViewModelTypeRef().superType) as JVMTypeToken<SleepDetailViewModel>,
      SleepDetailViewModel::class.java
    )
    // Each call looks up a new provider under the tag and invokes it. The result is cast to T
    // without checking the requested modelClass.
    return directDI.Provider(viewModelType, tag).invoke() as T
  }
}
