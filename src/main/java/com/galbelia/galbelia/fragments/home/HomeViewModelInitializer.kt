/*
 * Turns the fragment's Kodein container into an initializer for the home view model. It looks up a
 * factory binding that takes a view model bundle and returns the view model, then calls that
 * factory with the bundle the fragment builds.
 */
package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.viewmodel.CreationExtras
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import app.home.HomeViewModel3

/** Builds the [HomeViewModel3] from the fragment's Kodein factory, passing the fragment's view state. */
internal class HomeViewModelInitializer
constructor(
  private val fragment: HomeGlobalFragment
) : (CreationExtras) -> HomeViewModel3 {
  override fun invoke(
    initializer: CreationExtras
  ): HomeViewModel3 {
    val direct = fragment.direct
    // The creation extras are not read. Argument and result types are each built from a type
    // reference's captured supertype paired with the raw class.
    val argumentType = GenericJVMTypeTokenDelegate(
      typeToken(UiStateTypeRef().superType) as JVMTypeToken<HomeViewModel3.ViewModelBundle>,
      HomeViewModel3.ViewModelBundle::class.java
    )
    val instanceType = GenericJVMTypeTokenDelegate(
      typeToken(HomeViewModelTypeRef().superType) as JVMTypeToken<HomeViewModel3>,
      HomeViewModel3::class.java
    )
    val instanceFactory = direct.Factory(argumentType, instanceType, null)
    return instanceFactory(
      fragment.createViewModels()
    )
  }
}
