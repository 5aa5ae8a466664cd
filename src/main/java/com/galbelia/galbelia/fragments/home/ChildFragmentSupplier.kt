/*
 * Wraps one fragment as a no-argument function that always returns it.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

class ChildFragmentSupplier(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
