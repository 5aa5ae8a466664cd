/*
 * Wraps a single fragment as a no-argument function that returns it unchanged.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

class ParentFragmentSupplier(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
