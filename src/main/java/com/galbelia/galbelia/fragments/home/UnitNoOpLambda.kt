/*
 * A single shared function that takes nothing and does nothing.
 */
package com.galbelia.galbelia.fragments.home

internal object UnitNoOpLambda : () -> Unit {
  override fun invoke(): Unit = Unit
}
